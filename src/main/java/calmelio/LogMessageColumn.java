package calmelio;

/**
 * Column listing the log message of a transaction.
 */
final class LogMessageColumn extends TextOnlyColumn {
  public LogMessageColumn() {
    super("Message");
  }

  /**
   * The element must be a SyncEntryGroup; its path holds the log message.
   */
  protected final String formatValue(Object element) {
    return ((SyncEntryGroup)element).getPath();
  }
}

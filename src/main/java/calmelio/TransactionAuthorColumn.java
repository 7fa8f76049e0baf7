/*
 * Text column titled "Author" that shows the author of each transaction row.
 */
package calmelio;

/**
 * Column listing the commit author.
 */
final class TransactionAuthorColumn extends TextOnlyColumn {
  public TransactionAuthorColumn() {
    super("Author");
  }

  /**
   * The element must be a SyncEntryGroup; any other type fails the cast.
   */
  protected final String formatValue(Object element) {
    SyncEntryGroup set = (SyncEntryGroup)element;
    return set.getAuthor();
  }
}

package calmelio;

/**
 * Column listing the commit author.
 */
final class AuthorColumn2 extends LabelColumn2 {
  public AuthorColumn2() {
    super("Author");
  }

  /**
   * The element must be a SyncEntryGroup; the column shows its author.
   */
  protected final String formatValue(Object element) {
    SyncEntryGroup set = (SyncEntryGroup)element;
    return set.getAuthor();
  }
}

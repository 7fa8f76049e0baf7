package calmelio;

/**
 * Column of the transaction change report showing the revision after the last transaction.
 */
final class NewRevisionColumn extends StringKeyComparator {

  public NewRevisionColumn() {
    super( "New Rev." );
  }

  /**
   * Objects must be TagRange; the column shows and sorts by the high tag.
   */
  protected String keyOf( Object object ) {
    return ( (TagRange)object ).getHighTag();
  }
}

/*
 * Column headed "Prev. Rev." that keys each TagRange row by its low tag.
 */
package calmelio;

final class PreviousRevisionColumn extends StringKeyComparator {

  public PreviousRevisionColumn() {
    super( "Prev. Rev." );
  }


  protected String keyOf( Object object ) {
    TagRange range;
    return ( range = (TagRange)object ).getLowTag();
  }
}

/*
 * A revision node built on AbstractRequest with a name, a parent and a fulltext count, plus an
 * ItemLists for its groups. createHead parses "HEAD" into a parentless revision with count 0.
 * create demands a non-null name and parent and a positive name.
 */
package calmelio;

import java.util.List;

public final class Revision 
extends AbstractRequest {

  public static Revision createHead() {
    RevisionParser interpreter = new RevisionParser();
    boolean isNumeric = true;
    SignedName nameInfo = interpreter.parse( "HEAD", isNumeric );
    Revision revision = new Revision( nameInfo, null, 0 );
    return revision;
  }

  
  public static Revision create( SignedName nameInfo, Revision revision, int fulltextCount ) {
    Preconditions.requireNonNull( nameInfo );
    Preconditions.requireNonNull( revision );
    Preconditions.check( nameInfo.isPositive(), "" );
    return new Revision( nameInfo, revision, fulltextCount );
  }
  

  private final ItemLists entries;
  
  
  private Revision( SignedName nameInfo, Revision parent, int fulltextCount ) {
    super( nameInfo, parent, fulltextCount );
    entries = new ItemLists();
  }

  
  /**
   * The same ItemLists backs getChildren, which returns its Av items, and getEntries, which
   * returns its He items.
   */
  public final void setChildren( final List children ) {
    entries.setGroups( children );
  }
  
  
  public final List getChildren() {
    List value = entries.getAvItems();
    return value;
  }
  
  
  public final List getEntries() {
    List value = entries.getHeItems();
    return value;
  }
 
}

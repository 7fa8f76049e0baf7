/*
 * Immutable holder of a first and a last hunk plus a read-only copy of a revision list; a null
 * list becomes an empty one.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaretHunkPosition {
  private final DiffHunk first;
  private final List revisions;
  private final DiffHunk last;
  
  public CaretHunkPosition(DiffHunk first, List revisions, DiffHunk last) {
    this.first = first;
    this.revisions = revisions != null ? Collections.unmodifiableList(new ArrayList(revisions)) : Collections.EMPTY_LIST;
    this.last = last;
  }
  
  public final DiffHunk getFirst() {
    return first;
  }
  
  public final List getRevisions() {
    return revisions;
  }
  
  public final DiffHunk getLast() {
    return last;
  }
  
  /**
   * The first entry of the revision list, or null when the list is empty.
   */
  public final DiffHunk getHead() {
    if(revisions.isEmpty())
      return null;
    return (DiffHunk)revisions.get(0);
  }
}

/*
 * Revision item for a tree entry; the constructor rejects revisions whose isPositive() is true.
 */
package calmelio;

final class TreeEntry extends AbstractRevisionItem implements TagItem {

  public TreeEntry(final SignedName revision, final RevisionNode revisionNode, final int x, final boolean up) {
    super(revision, revisionNode, x, up);
    Preconditions.check(!revision.isPositive(), "");
  }
}

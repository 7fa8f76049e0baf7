/*
 * Filters revision entries for a tree table: entries with a change always pass, and unchanged ones
 * pass only while filtering is on. Each real toggle of the flag calls the owner's
 * setFiltered(true).
 */
package calmelio;

final class ChangeFilter
  implements Acceptor
{
  private TreeTablePanel owner;
  private boolean        filtering;

  public ChangeFilter()
  {
  }

  public final void setOwner(TreeTablePanel pOwner)
  {
    owner = pOwner;
  }

  public final boolean isFiltering()
  {
    return filtering;
  }
  public final void setFiltering(boolean pFlag)
  {
    // A repeated value returns early, so the owner, which must be set by then, is notified only on
    // a real change.
    if (pFlag == filtering)
      return;

    filtering = pFlag;
    owner.setFiltered(true);
  }

  public final boolean accepts(Object pNode)
  {
    NamedRevisionSpec r;
    r = (NamedRevisionSpec) pNode;
    // unchanged entries pass only while the flag is set
    return ((r.getSpec() != ChangeStatus.UNCHANGED)
            || filtering);
  }
}

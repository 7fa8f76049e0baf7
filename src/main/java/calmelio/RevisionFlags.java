/*
 * An immutable pair of a revision number and a flag that marks the revision as dead.
 */
package calmelio;

public final class RevisionFlags
{
  private final int revision;
  private final boolean dead;
  
  public RevisionFlags(int revisionNumber, boolean deadFlag)
  {
    revision = revisionNumber;
    dead = deadFlag;
  }
  
  public final int getRevision()
  {
    return revision;
  }
  
  public final boolean isDead()
  {
    return dead;
  }
}

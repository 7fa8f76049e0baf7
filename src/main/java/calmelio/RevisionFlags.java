package calmelio;

/**
 * Immutable pair of a revision number and a dead flag.
 */
public final class RevisionFlags
{
  private final int revision;
  private final boolean dead;
  
  public RevisionFlags(int paramInt, boolean paramBoolean)
  {
    revision = paramInt;
    dead = paramBoolean;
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

package calmelio;

public interface EntryFilter2
{
  /**
   * Returns whether the filter accepts the given snapshot group.
   */
  boolean accepts(SyncEntryGroup snapshot);
}

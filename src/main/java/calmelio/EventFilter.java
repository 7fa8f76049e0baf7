package calmelio;

final class EventFilter implements EntryFilter
{
  /**
   * The host is not kept.
   */
  EventFilter(ChangeMatcher host)
  {
  }

  /**
   * Accepts only missing, modified and solved-conflict entries.
   */
  public boolean accept(FileStatus4 status)
  {
    return status == FileStatus4.MISSING ||
      status == FileStatus4.MODIFIED ||
      status == FileStatus4.SOLVED_CONFLICT;
  }
}

/*
 * Accepts only missing, modified or solved-conflict statuses; the ChangeMatcher argument is
 * ignored.
 */
package calmelio;

final class EventFilter implements EntryFilter
{
  EventFilter(ChangeMatcher host)
  {
  }

  public boolean accept(LocalFileStatus status)
  {
    return status == LocalFileStatus.MISSING ||
      status == LocalFileStatus.MODIFIED ||
      status == LocalFileStatus.SOLVED_CONFLICT;
  }
}

/*
 * Checks whether a line span is free of any listed change, using only the A side of each change.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class RangeChecker
{
  private final List changes;
  private final boolean enabled;

  public RangeChecker(List changes, boolean enabled)
  {
    this.changes = changes;
    this.enabled = enabled;
  }

  // true if no change overlaps the span from line to endLine
  public final boolean isRangeFree(int line, int endLine)
  {
    // A disabled checker reports every span as taken.
    if (!this.enabled)
    {
      return false;
    }

    for (Iterator i = this.changes.iterator(); i.hasNext(); ) {
      LineRange change = (LineRange)i.next();
      int startB = change.getStartA();
      int endB = change.getEndA();
      if (((line < startB) || (line > Math.max(startB, endB))) && ((startB < line) || (startB > Math.max(line, endLine))))
      {
        continue;
      }

      return false;
    }

    return true;
  }
}

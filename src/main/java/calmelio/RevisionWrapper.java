/*
 * Wraps the diff hunks of a comparison, one wrapper per cached report entry, in order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class RevisionWrapper
{
  public static List wrapAll(RecompareState state, ReportCache cache)
  {
    if (state.getStatus() != ComparisonStatus.CHANGED)
    {
      // Any status other than CHANGED yields the shared immutable empty list, so callers must not
      // add to that result.
      return Collections.EMPTY_LIST;
    }
    else
    {
      List                    temp;
      Iterator                it;
      
      temp = new ArrayList();
      for (it = cache.getReportEntries(state).iterator(); it.hasNext();)
      {
        temp.add(new RevisionWrapper((DiffHunk)it.next()));
      }
      return temp;
    }
  }

  private final DiffHunk      wrapped;

  private RevisionWrapper(DiffHunk wrapped)
  {
    super();
    Preconditions.requireNonNull(wrapped);
    this.wrapped  = wrapped;
  }

  public final DiffHunk getWrapped()
  {
    return (this.wrapped);
  }
}

/*
 * Refines line-level diff hunks into finer sub-ranges, unless the texts have too many long lines.
 * Each eligible hunk goes through SegmentSelector on a LineRangeView of that hunk. The pieces are
 * shifted by the hunk's start lines and collected together with copies of the hunks that were
 * skipped. A final pass joins touching ranges of the same balanced state.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DiffHunkBuilder
{
  /**
   * Both limits come from integer properties read once at class load, with defaults of 512
   * characters and 10 long lines.
   */
  private static final int maximumLineLength = IntegerProperties.getIntegerProperty("sc.compare.inner-line.maximum-line-length", new Integer(512));

  private static final int maximumLongLineCount = IntegerProperties.getIntegerProperty("sc.compare.inner-line.maximum-long-line-count", new Integer(10));
  private final SegmentSelector differ;
  private final IndexedTextSource context;
  private final List hunks;
  private final Set ignored;

  public DiffHunkBuilder(IndexedTextSource context, List hunks, Set ignored, Authenticator authenticator, Checkable options)
  {
    this.ignored = ignored;
    this.differ = new SegmentSelector(authenticator, options);
    this.context = context;
    this.hunks = hunks;
  }

  public final List buildHunks()
    throws DiffException
  {
    // This counts long lines on both sides over all hunks together. With the defaults, eleven
    // lines over 512 characters anywhere turn refinement off for the whole diff.
    int longLines = 0;
    for (Iterator i = this.hunks.iterator(); i.hasNext(); ) {
      LineRange range = (LineRange)i.next();
      LineRangeView view = new LineRangeView(this.context, range);

      for (int j = 0; j < view.getLeftCount(); j++) {
        String line = view.getLeftLine(j);
        if (line.length() > maximumLineLength)
          longLines++;
      }
      for (int j = 0; j < view.getRightCount(); j++) {
        String line = view.getRightLine(j);
        if (line.length() > maximumLineLength) {
          longLines++;
        }
      }
    }

    // too many long lines: skip the inner-line comparison
    if (longLines > maximumLongLineCount) {
      // The input list itself is returned, not a copy, and without the merge pass.
      return this.hunks;
    }

    List result = new ArrayList();
    for (Iterator i = this.hunks.iterator(); i.hasNext(); ) {
      LineRange range = (LineRange)i.next();
      LineRangeView view = new LineRangeView(this.context, range);

      // A hunk is refined only when neither side ends before it starts and it is not in the
      // ignored set.
      if ((range.getEndA() - range.getStartA() >= 0) && (range.getEndB() - range.getStartB() >= 0) && (!this.ignored.contains(range)))
      {
        List sub = this.differ.select(view);
        // select works on the view of this hunk alone, so each result is shifted by the hunk's
        // start on side A and side B.
        setRange(sub, range.getStartA(), range.getStartB());
        result.addAll(sub);
      }
      else
      {
        // Skipped hunks are copied as new ranges with the balanced flag false, whatever the
        // original held.
        result.add(new LineRange(range.getStartA(), range.getEndA(), range.getStartB(), range.getEndB(), false));
      }
    }

    return mergeAdjacent(result);
  }

  private static void setRange(List subTexts, int left, int right)
  {
    for (Iterator i = subTexts.iterator(); i.hasNext(); ) {
      LineRange subText = (LineRange)i.next();
      subText.shift(left, right);
    }
  }

  /**
   * A single pass merges each range into the previous one when both have the same isBalanced value
   * and each side starts right after the previous end. For example, balanced (0..2, 0..2) followed
   * by balanced (3..5, 3..4) becomes (0..5, 0..4). A range whose balanced state differs from the
   * previous one always starts a new entry.
   */
  private static List mergeAdjacent(List list)
  {
    List mergedRanges = new ArrayList();
    LineRange previous = null;

    for (Iterator i = list.iterator(); i.hasNext(); ) {
      LineRange range = (LineRange)i.next();

      if (previous == null) {
        previous = range;
        mergedRanges.add(previous);
        continue;
      }
      if (previous.isBalanced() != range.isBalanced()) {
        previous = range;
        mergedRanges.add(previous);
        continue;
      }
      // Both sides must touch. A gap on either side keeps the two ranges separate.
      if ((previous.getEndA() + 1 == range.getStartA()) && (previous.getEndB() + 1 == range.getStartB()))
      {
        mergedRanges.remove(mergedRanges.size() - 1);
        LineRange merged = new LineRange(previous.getStartA(), range.getEndA(), previous.getStartB(), range.getEndB(), range.isBalanced());
        mergedRanges.add(merged);
        previous = merged;
        continue;
      }
      previous = range;
      mergedRanges.add(previous);
    }

    return mergedRanges;
  }
}

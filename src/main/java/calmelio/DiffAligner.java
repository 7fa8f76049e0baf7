/*
 * Works on lists of DiffChange ranges over a SelectableRows grid, where rows index the left side
 * and columns index the right side. fillGaps walks the changes in order. Between consecutive
 * changes, and after the last change, it inserts extra changes for diagonal runs of non-selectable
 * cells. adjustMatches copies the list, then asks a RangeMerger to merge a change with its
 * neighbour whenever the cell just before or just after it is in range and non-selectable.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DiffAligner {

  public static List fillGaps(List patches, SelectableRows wf) {
    // Both start at -1 so that a first change beginning at index 0 leaves no gap, while one
    // beginning at 3 leaves the gap 0..2.
    int oldIndex1 = -1;
    int oldIndex2 = -1;
    List newPatches = new ArrayList();
    for (Iterator it = patches.iterator(); it.hasNext();) {
      DiffChange p = (DiffChange)it.next();
      final int start1 = p.getLeftStart();
      final int start2 = p.getRightStart();
      // For example, a previous left end of 4 and a next left start of 8 leave the gap 5..7, which
      // requires a non-empty right gap as well.
      if (oldIndex1 + 1 < start1) {
        Preconditions.check(oldIndex2 + 1 < start2, "");
        newPatches.addAll(findRuns(
            wf, oldIndex1 + 1, start1 - 1, oldIndex2 + 1, start2 - 1
          )
        );
      }
      newPatches.add(p);
      oldIndex1 = p.getLeftEnd();
      oldIndex2 = p.getRightEnd();
    }
    // When the last change already reaches the final row, nothing trails and the list is returned
    // as built.
    if (oldIndex1 >= wf.getRowCount()-1) return newPatches;
    Preconditions.check(oldIndex2 < wf.getColumnCount()-1, "");
    final List runs;
    runs = findRuns(wf, oldIndex1 +1, wf.getRowCount()-1,
                             oldIndex2 +1, wf.getColumnCount()-1);
    newPatches.addAll(runs);
    return newPatches;
  }

  public static List adjustMatches(List patches, SelectableRows wf,
                                     RangeMerger edi) {
    {
      // Each change is copied into a new list, so merging never alters the caller's list or its
      // DiffChange objects.
      List newPatches = new ArrayList();
      for (Iterator it = patches.iterator(); it.hasNext();) {
        DiffChange p = (DiffChange)it.next();
        newPatches.add(new DiffChange(p.getLeftStart(), p.getLeftEnd(),
                                             p.getRightStart(), p.getRightEnd()));
      }
      patches = newPatches;
    }
    // size() is read on every pass, so the loop follows whatever the merge calls do to the list's
    // length.
    for (int i = 0; i < patches.size(); i++) {
      DiffChange p = (DiffChange)patches.get(i);
      if (isMatchable(wf, p.getLeftStart() -1, p.getRightStart() -1)) {
        try {
          // A DiffException from a merge is swallowed, and the loop continues with the next index.
          edi.mergeWithPrevious(patches, i, false);
        } catch (DiffException exc) {}

      } else
      if (isMatchable(wf, p.getLeftEnd() +1, p.getRightEnd() +1)) {
        try {
          edi.mergeWithNext(patches, i);
        } catch (DiffException exc) {}
      }
    }
    return patches;
  }

  private static boolean isMatchable(SelectableRows wf,
                                     int row, int col) {
    if (row < 0 || col < 0) return false;
    if (row >= wf.getRowCount()) return false;
    if (col >= wf.getColumnCount()) return false;
    // This returns true only for an in-range cell that is not selectable.
    if (!wf.isCellSelectable(row, col)) return true;
    return false;
  }

  // collects the runs of non-selectable cells along the diagonal of both ranges
  private static List findRuns(SelectableRows wf, int start1,
      int end1, int start2, int end2) {
    // Both ranges are walked diagonally in step, so they must have equal length.
    Preconditions.check(end1 - start1 == end2 - start2, "");
    List runs = new ArrayList();
    int runStart = -1;
    int runEnd = -1;
    for (int i1 = start1, i2 = start2; i1 <= end1; i1++, i2++) {
      if (!wf.isCellSelectable(i1, i2)) {
        if (runStart == -1) {
          runStart = i1;
        }
        runEnd = i1;
        // The continue is skipped at end1, so a run that reaches the end of the range is still
        // flushed below.
        if (i1 < end1) continue;
      }
      if (runStart != -1) {
        // i2 - i1 always equals start2 - start1, which maps the run back to the right side. For
        // example, with start1 5, start2 10 and a run 6..7, this gives 11..12.
        int runStart2 = i2 - (i1 - runStart);
        int runEnd2 = runStart2 + runEnd - runStart;
        if (runStart <= runEnd || runStart2 <= runEnd2) {
          runs.add(new DiffChange(runStart, runEnd,
                                         runStart2, runEnd2));
        }
        runStart = -1;
      }
    }
    return runs;
  }
}

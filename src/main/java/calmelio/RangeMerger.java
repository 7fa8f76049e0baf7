package calmelio;

import java.util.List;

/**
 * Merger for diff ranges. Shifts change ranges along lines that allow it, so that
 * neighbouring ranges can be merged into one while keeping as many unchanged lines
 * intact as possible.
 */
public final class RangeMerger
{
  private final IntRange leftLines;
  private final RangeTester rightLines;

  /**
   * Creates a new RangeMerger using the given line bounds and range tester.
   */
  public RangeMerger(IntRange leftLines, RangeTester rightLines)
  {
    Asserts.requireNonNull(leftLines);
    Asserts.requireNonNull(rightLines);
    this.leftLines = leftLines;
    this.rightLines = rightLines;
  }

  /**
   * applies the shifting described above. warning: changes the passed ranges!
   */
  public final void mergeRanges(List ranges)
    throws DiffException
  {
    // 1.st step: merge adjacent ranges, must be done first, because after shifting some of them
    // will become conjacent
    if(ranges.isEmpty()) return;
    DiffChange last = null;
    for(int i = 0; i < ranges.size(); )
    {
      final DiffChange range = (DiffChange) ranges.get(i);
      if(last == null)
      {
        i++;
        last = range;
        continue;
      }
      // Ranges must be sorted and disjoint on both sides; overlapping input fails these checks.
      Asserts.check(last.getLeftEnd() < range.getLeftStart(), ""); //NOTRANS
      Asserts.check(last.getRightEnd() < range.getRightStart(), ""); //NOTRANS
      // Both sides adjacent: left 3..5/right 7..9 followed by left 6..8/right 10..10 becomes left
      // 3..8/right 7..10.
      if(last.getLeftEnd() + 1 == range.getLeftStart())
      {
        if(last.getRightEnd() + 1 == range.getRightStart())
        {
          // we have conjacent ranges, merge them
          last.setLeftEnd(range.getLeftEnd());
          last.setRightEnd(range.getRightEnd());
          ranges.remove(i); // range eaten
          continue;
        }
        else
        {
          Asserts.check(last.getLeftEnd() != range.getLeftStart() + 1, "");
        }
      }
      else
      {
        Asserts.check(last.getRightEnd() != range.getRightStart() + 1, "");
      }
      last = range;
      i++;
    }

    // 2.nd step: merge with yet unprocessed previous ones. This way as much changes as possible are
    // merges without disturbing unchanged lines
    for(int i = 0; i < ranges.size();)
    {
      // With noDisturbance true, a true result means the range was removed, so the same index now
      // holds the next range.
      if(mergeWithPrevious(ranges, i, true) == false)
      {
        i++;
      }
    }

    // 3.rd step: merge with yet unprocessed following ones. This *does* "disturb" unchanged lines,
    // but now there is no chance any more to merge further chunks with the current one, so this
    // is the last chance to give unchanged lines a try.
    for(int i = 0; i < ranges.size();)
    {
      // True means the current range was merged away; false means it was shifted in place, so move
      // on.
      if(mergeWithNext(ranges, i) == false)
      {
        i++;
      }
    }
  }

  /**
   * tries to merge the range at index i with the previous range. if merging with previous one is not possible, false is returned state
   * of ranges remains same
   */
  public final boolean mergeWithPrevious(List ranges, int i, boolean noDisturbance)
    throws DiffException
  {
    // The first range has no predecessor.
    if(i == 0) return false;

    final DiffChange prev = (DiffChange) ranges.get(i - 1);
    final DiffChange current = (DiffChange) ranges.get(i);
    final int prevEndFrom = prev.getLeftEnd();
    final int prevEndTo = prev.getRightEnd();
    int from1 = current.getLeftStart();
    int to1 = current.getLeftEnd();
    int from2 = current.getRightStart();
    int to2 = current.getRightEnd();
    Asserts.check(from1 > prevEndFrom, ""); //NOTRANS
    Asserts.check(from2 > prevEndTo, ""); //NOTRANS
    Asserts.check(from1 <= to1 || from2 <= to2, "");

    // Shifting moves both sides together, so the gaps must match: prev ends 4/10 and current
    // starts 7/13 gives a gap of 3 on each side.
    if(from1 - prevEndFrom != from2 - prevEndTo)
    {
      // wow, some parts moved, for a simple ansatz to merge like this we have to cancel...
      return false;
    }

    // else do a search -1 to find the last possible gravitation position
    while(true)
    {
      // Shift up one line at a time while a gap remains; an empty side (from > to) is not tested.
      if(from1 > prevEndFrom + 1)
      {
        if(from1 <= to1 && rightLines.testRange(from1 - 1, to1) == false)
        {
          break; // from1 range part is not shiftable above
        }
        if(from2 <= to2 && rightLines.testRangeStrict(from2 - 1, to2) == false)
        {
          break; // from2 range part is not shiftable above
        }
        // else shift above and continue search
        from1--;
        to1--;
        from2--;
        to2--;
      }
      // no more new shift positions found
      else break;
    }

    // If the range could not reach the predecessor, noDisturbance leaves it unchanged and returns
    // false; otherwise the shifted position is stored and true returned.
    if(from1 > prevEndFrom + 1) // we were able to gravitate further than adjacent position
    {
      if(noDisturbance) return false;
      current.setLeftStart(from1);
      current.setLeftEnd(to1);
      current.setRightStart(from2);
      current.setRightEnd(to2);
    }
    else // we were able to gravitate to adjacent position
    {
      // combine: increase b with number of lines or range 1
      prev.setLeftEnd(prev.getLeftEnd() + (to1 - from1 + 1));
      prev.setRightEnd(prev.getRightEnd() + (to2 - from2 + 1));
      ranges.remove(i); // range eaten
    }
    return true;
  }

  /**
   * tries to merge the range at index i with the next range. Returns true if the range i was merged into the next one,
   * otherwise the range i is shifted as far as possible and false is returned.
   */
  public final boolean mergeWithNext(List ranges, int i)
    throws DiffException
  {
    final DiffChange nextRange;
    if(i < ranges.size() - 1) nextRange = (DiffChange) ranges.get(i + 1);
    else nextRange = null;
    final DiffChange current = (DiffChange) ranges.get(i);
    // Without a following range, the limits come from leftLines.
    final int nextStartFrom = nextRange != null ? nextRange.getLeftStart() : leftLines.getMin();
    final int nextStartTo = nextRange != null ? nextRange.getRightStart() : leftLines.getMax();
    int from1 = current.getLeftStart();
    int to1 = current.getLeftEnd();
    int from2 = current.getRightStart();
    int to2 = current.getRightEnd();
    Asserts.check(to1 < nextStartFrom, ""); //NOTRANS
    Asserts.check(to2 < nextStartTo, ""); //NOTRANS
    Asserts.check(from1 <= to1 || from2 <= to2, "");

    // do a search +1 to find the next possible gravitation position
    while(to1 < nextStartFrom - 1 && to2 < nextStartTo - 1)
    {
      if(from1 > to1 || rightLines.testRange(from1, to1 + 1))
      {
        if(from2 > to2 || rightLines.testRangeStrict(from2, to2 + 1))
        {
          // shift was possible, adjust the range
          from1++;
          to1++;
          from2++;
          to2++;
          continue;
        }
      }
      break;
    }

    // Merge only when both ends reach directly before the next range; current 5..7 and next start
    // 8 gives next start 5.
    if(nextRange != null && to1 == nextStartFrom - 1 && to2 == nextStartTo - 1)
    {
      // combine: increase a and b
      // NOTE: to1 and to2 are beyond the ends of ranges! but count of lines remains same
      nextRange.setLeftStart(nextRange.getLeftStart() - (to1 - from1 + 1));
      nextRange.setRightStart(nextRange.getRightStart() - (to2 - from2 + 1));
      ranges.remove(i); // range eaten
      return true;
    }
    else
    {
      // Not merged: the shifted position is written back and the list size is unchanged.
      current.setLeftStart(from1);
      current.setLeftEnd(to1);
      current.setRightStart(from2);
      current.setRightEnd(to2);
      return false; // we didn't
    }
  }
}

/*
 * Builds line ranges for the two sides of a diff by a greedy forward scan. At each step it
 * searches a window ahead of the current positions for the first pair of lines the comparator
 * accepts. It flags both lines as matched and then jumps past them. The two flag arrays go to
 * MatchRangeBuilder, with this object passed as the factory for the resulting LineRange entries.
 */
package calmelio;

import java.util.List;

/**
 * Greedy line matcher. It finds the nearest matching pair ahead of the current positions, marks
 * it, and hands the match flags to MatchRangeBuilder.
 */
final class LcsDiffer implements ResourceLister, QuadFactory {
    private final Authenticator comparator;
    private final int startIndex;
    private final Checkable options;
    
    public LcsDiffer(
             Authenticator comparator,
             Checkable options) {
        this.options = options;
        this.startIndex = 0;
        this.comparator = comparator;
    }

    /**
     * Any input is accepted.
     */
    public final boolean accepts(final LineRangeView ranges) {
        return true;
    }

    public final List listEntries(final LineRangeView ranges)
        throws DiffException {
        
        final int length1 = ranges.getLeftCount();
        final int length2 = ranges.getRightCount();
  
        // this is the array we fill out for the SequenceDiffer
        final boolean[] equals1 =
            new boolean[length1];
        final boolean[] equals2 =
        	new boolean[length2];

        IntPair aPosition = new IntPair(null),
            bPosition = new IntPair(null);
        IntPair diff = new IntPair(null);

        // The outer loop walks through the old lines
        while (IntPair.getFirst(aPosition) < length1 && IntPair.getSecond(aPosition) < length2) {
            // The window is the surplus of remaining lines on one side. With 10 left and 7 right
            // lines remaining, diff becomes (3, 0), so i runs 0 to 3 and j stays at 0.
            final int diff1 = length1 - IntPair.getFirst(aPosition);
            final int diff2 = length2 - IntPair.getSecond(aPosition);
            
            IntPair.setBoth
                (diff, Math.max(0, diff1 - diff2), Math.max(0, diff2 - diff1));
            
            final Authenticator comparators;
            final Checkable options;
            IntPair bPositionCopy;
            IntPair diffCopy;
            int i;
            boolean found = false;            
            
            comparators = comparator;
            options = this.options;
            // These are aliases, not copies: setting bPositionCopy inside the loop moves
            // bPosition, which the marking and advance steps read afterwards.
            bPositionCopy = bPosition;
            diffCopy = diff;
            
            // Search forward from the current position for the nearest pair of matching lines
            checkForCommonLine:
                for(i = 0; i <= IntPair.getFirst(diffCopy); i++) {
                for(int j = 0; j <= IntPair.getSecond(diffCopy); j++) {
                    IntPair.setBoth
                        (bPositionCopy, IntPair.getFirst(aPosition) + i, IntPair.getSecond(aPosition) + j);
  
                    // A candidate past either side's count, or a null line, never matches, so the
                    // probe cannot index out of range.
                    if (IntPair.getFirst(bPositionCopy) < ranges.getLeftCount() &&
                        IntPair.getSecond(bPositionCopy) < ranges.getRightCount()) {
                        final String line1 = ranges.getLeftLine
                            (IntPair.getFirst(bPositionCopy));
                        final String line2 = ranges.getRightLine
                            (IntPair.getSecond(bPositionCopy));
                        found = line1 != null && line2 != null ?
                            comparators.authenticate(line1, line2, options) : false;
                    } else {
                        found = false;
                    }
                    if (found) { break checkForCommonLine; }
                }
                // found is cleared after each full inner pass, so it is still true only when the
                // labelled break left both loops.
                found = false;
            }
  
            // Mark the matching lines
            if(found) {
                equals1[IntPair.getFirst(bPosition)] = true;
                equals2[IntPair.getSecond(bPosition)] = true;
            }
            // After a match, both positions move one beyond the matched lines. Without a match,
            // bPosition holds the last candidate of the window, so the whole window is skipped.
            // For example, diff (3, 0) advances the left position by 4 and the right by 1.
            IntPair.setBoth(aPosition, IntPair.getFirst(bPosition) + 1, IntPair.getSecond(bPosition) + 1);
        }

        return MatchRangeBuilder.diff(equals1, equals2, this);
    }

    public final Object makeSecond(final int start, final int end,
                             final int start2, final int end2) {
        return new LineRange(start, end, start2, end2, false);
    }

    /**
     * Same as makeSecond, except that the range is built with its flag set to true instead of
     * false.
     */
    public final Object makeFirst(int start, int end, int start2, int end2) {
        return new LineRange(start, end, start2, end2, true);
    }
}

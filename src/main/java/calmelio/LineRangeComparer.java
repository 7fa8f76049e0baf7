/*
 * Compares a range of entries in the left list with a range in the right list, entry by entry by
 * name, normalizing both names first when the state holder reports visible.
 */
package calmelio;

final class LineRangeComparer {
    
    private final EntryList left;
    private final EntryList right;
    private final StateHolder ignoreCase;
    
    public LineRangeComparer(EntryList left, EntryList right, StateHolder exclusive) {
        this.left = left;
        this.right = right;
        this.ignoreCase = exclusive;
    }
    
    public final boolean rangesEqual(final int startA, final int endA, final int startB, final int endB) {
        // Both ends are inclusive, so start 3 and end 5 cover three entries; ranges of different
        // length are unequal without any entry being read.
        final int size = endA - startA + 1;
        final int sizeB = endB - startB + 1;
        if (size != sizeB) {
            return false;
        }
        for (int i = 0; i < size; ++i) {
            String labelA = left.getEntryName(startA + i);
            String labelB = right.getEntryName(startB + i);
            // When the state is visible, both sides are normalized before comparing.
            if (ignoreCase.isVisible()) {
                labelA = LineDiffInput.normalizeLine(labelA);
                labelB = LineDiffInput.normalizeLine(labelB);
            }
            if (!labelA.equals(labelB)) {
                return false;
            }
        }
        return true;
    }
}

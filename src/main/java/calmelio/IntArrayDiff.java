/*
 * Line comparator over two int arrays, one per side. isInRange loads the data and then reports
 * whether first[x] equals second[y]. size returns the sum given to the constructor, and getMin and
 * getMax return the two array lengths.
 */
package calmelio;

final class IntArrayDiff extends LineComparator {
    private final int[] first;
    private final int[] second;
    private final int limit;

    public IntArrayDiff(int[] first, int[] second, int sum,
        final Checkable matchProvider) {

        super(matchProvider);
        this.limit = sum;
        this.first = first;
        this.second = second;
    }

    public final int size() {
        return limit;
    }

    public final int[] leftLines() {
        return first;
    }

    public final int[] rightLines() {
        return second;
    }

    public final int getMin() {
        return first.length;
    }

    public final int getMax() {
        return second.length;
    }

    public final boolean isInRange(int x, int y) throws DiffException {
        ensureLoaded();
        return first[x] == second[y];
    }
}

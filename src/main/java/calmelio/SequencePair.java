package calmelio;

/**
 * A {@link LineComparator} implementation with precomputed data for two sequences.
 *
 */
final class SequencePair extends LineComparator {
    private final int depth;
    private final int[] leftValues;
    private final int[] rightValues;

    /**
     * @param left The lines of the left side.
     * @param right The lines of the right side.
     * @param options The diff options.
     */
    public SequencePair(final int[] left, final int[] right, final Checkable options) {
        super(options);

        // The constructor copies both arrays, so later changes to the caller's arrays do not alter
        // the stored lines.
        final int[] leftCopy = copyArray(left);
        final int[] rightCopy = copyArray(right);
        // depth is one more than the largest value on either side. For example, values up to 7
        // give 8.
        final int localDepth = Math.max(maxValue(leftCopy), maxValue(rightCopy)) + 1;
        depth = localDepth;
        leftValues = leftCopy;
        rightValues = rightCopy;
    }

    public final int size() {
        return depth;
    }

    public final int[] leftLines() {
        return leftValues;
    }

    public final int[] rightLines() {
        return rightValues;
    }

    /**
     * This returns the number of left values; getMax returns the number of right values.
     */
    public final int getMin() {
        return leftValues.length;
    }

    public final int getMax() {
        return rightValues.length;
    }

    /**
     * ensureLoaded runs before indexing. Both indices must be within their arrays, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public final boolean isInRange(final int left, final int right) throws DiffException {
        ensureLoaded();
        return leftValues[left] == rightValues[right];
    }

    /**
     * Copies an array.
     *
     * @param ints The array.
     * @return A copy of the array.
     */
    private static int[] copyArray(final int[] ints) {
        final int[] copy = new int[ints.length];
        System.arraycopy(ints, 0, copy, 0, ints.length);
        return copy;
    }

    /**
     * Returns the maximum value in an array.
     *
     * @param data The array.
     * @return The maximum value in the array.
     */
    private static int maxValue(final int[] data) {
        // Because the result starts at 0, an empty array or one with only negative values yields
        // 0.
        int result = 0;
        for (final int element : data) {
            result = Math.max(result, element);
        }
        return result;
    }
}

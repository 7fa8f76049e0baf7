/*
 * Adapts two String arrays for line diffing. Lines are compared with equals, either across the two
 * sides, within the left side, or within the right side. isInRange calls the checker before each
 * cross comparison, which lets DiffException stop a long diff. init must be called first, because
 * every field is null until then.
 */
package calmelio;

public final class StringArrayDiffSource implements RangeTester, IntRange {

    private Checkable checker;
    private String[] leftLines;
    private String[] rightLines;

    /**
     * Reports the number of left lines, e.g. 4 for a four-line left array.
     */
    public final int getMin() {
        return this.leftLines.length;
    }

    /**
     * Reports the number of right lines.
     */
    public final int getMax() {
        return this.rightLines.length;
    }

    public final boolean isInRange(int leftIndex, int rightIndex) throws DiffException {
        this.checker.check();
        return this.leftLines[leftIndex].equals(this.rightLines[rightIndex]);
    }

    public final Object getLeftLine(int line) {
        return this.leftLines[line];
    }

    public final Object getRightLine(int line) {
        return this.rightLines[line];
    }

    /**
     * Both indexes refer to the left array.
     */
    public final boolean testRange(int leftIndex1, int leftIndex2) {
        return this.leftLines[leftIndex1].equals(this.leftLines[leftIndex2]);
    }

    /**
     * Despite the parameter names, both indexes refer to the right array.
     */
    public final boolean testRangeStrict(int leftIndex, int rightIndex) {
        return this.rightLines[leftIndex].equals(this.rightLines[rightIndex]);
    }

    public final void init(String[] leftLines, String[] rightLines, Checkable checker) {
        this.leftLines = leftLines;
        this.rightLines = rightLines;
        this.checker = checker;
    }
}

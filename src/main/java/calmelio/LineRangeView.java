/*
 * A read-only view of a pair of line ranges over an IndexedTextSource, turning an offset within
 * each side into an absolute index. Left lines are read through getLabel and right lines through
 * getDescription, each at the side's start plus the offset.
 */
package calmelio;

final class LineRangeView {

    private final IndexedTextSource source;
    private final int leftStart;
    private final int leftCount;
    private final int rightStart;
    private final int rightCount;

    public LineRangeView(final IndexedTextSource source, final LineRange lineRange) {
        this.source = source;
        this.leftStart = lineRange.getStartA();
        // Ends are inclusive, so start 4 and end 6 give a count of 3, and an end one below the
        // start gives 0.
        this.leftCount = lineRange.getEndA() - lineRange.getStartA() + 1;
        this.rightStart = lineRange.getStartB();
        this.rightCount = lineRange.getEndB() - lineRange.getStartB() + 1;
    }

    public final int getLeftCount() {
        return this.leftCount;
    }

    public final int getRightCount() {
        return this.rightCount;
    }

    public final String getLeftLine(final int n) {
        return this.source.getLabel(this.leftStart + n);
    }

    public final String getRightLine(final int n) {
        return this.source.getDescription(this.rightStart + n);
    }
}

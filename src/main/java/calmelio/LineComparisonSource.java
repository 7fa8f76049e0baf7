/*
 * Adapts a line range view to IntRange. The minimum and maximum are the left and right line
 * counts. An index pair is in range when both lines exist and the comparator's authenticate call
 * accepts the two lines together with the stored options.
 */
package calmelio;

/**
 * Line comparison source.
 */
final class LineComparisonSource implements IntRange {
  private final LineRangeView leftLines;
  private final Authenticator comparator;
  private final Checkable options;

  public LineComparisonSource(LineRangeView lines, Authenticator comparator, Checkable options) {
    this.leftLines = lines;
    this.comparator = comparator;
    this.options = options;
  }

  public final int getMin() {
    return this.leftLines.getLeftCount();
  }

  public final int getMax() {
    return this.leftLines.getRightCount();
  }

  public final boolean isInRange(int leftLineIndex, int rightLineIndex) throws DiffException {
    String leftLine = this.leftLines.getLeftLine(leftLineIndex);
    String rightLine = this.leftLines.getRightLine(rightLineIndex);
    // A missing line on either side counts as no match, and the comparator is not called.
    if (leftLine == null || rightLine == null)
      return false;
    return this.comparator.authenticate(leftLine, rightLine, this.options);
  }
}

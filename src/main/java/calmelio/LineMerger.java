/*
 * Renders a side-by-side diff of a MergeView's two line buffers into an HtmlDiffWriter. diff
 * primes one current line per side, then repeatedly sorts the heads: a run of left lines in the
 * shared minus style is written as removed; failing that, a run of such right lines is written as
 * added; otherwise both heads must start blocks that name each other as partners, and those lines
 * are written in pairs as equal or changed. Only advanceLeft and advanceRight move the shared
 * index and current-line cursors.
 */
package calmelio;

public final class LineMerger {
    private final HtmlDiffWriter diff;
    private final LineRootElement leftLines;
    private final LineRootElement rightLines;
    private final LineStyles leftFilter;
    private final LineStyles rightFilter;
    /**
     * Index of the next line to read, so while a line is current this equals its 0-based index
     * plus one, which is the number passed to the writer; the first line is reported as 1.
     */
    private int leftIndex;
    private int rightIndex;
    private DiffTextLine leftCurrent;
    private DiffTextLine rightCurrent;

    public static void diff(final MergeView mergeView, final HtmlDiffWriter diff) {
        LineMerger lineMerger = new LineMerger(mergeView, diff);
        lineMerger.advanceLeft();
        lineMerger.advanceRight();
        // Ends only when both sides are exhausted, and every branch below advances at least one
        // side, so the loop terminates.
        while (lineMerger.leftCurrent != null || lineMerger.rightCurrent != null) {
            // Removed runs are drained before added runs, so when both heads are in the minus
            // style the left run is written first.
            if (isMatch(lineMerger.leftCurrent, lineMerger.leftFilter)) {
                do {
                    lineMerger.diff.addRemoved(lineText(lineMerger.leftCurrent), lineMerger.leftIndex);
                    lineMerger.advanceLeft();
                } while (isMatch(lineMerger.leftCurrent, lineMerger.leftFilter));
            }
            else if (isMatch(lineMerger.rightCurrent, lineMerger.rightFilter)) {
                do {
                    lineMerger.diff.addAdded(lineText(lineMerger.rightCurrent), lineMerger.rightIndex);
                    lineMerger.advanceRight();
                } while (isMatch(lineMerger.rightCurrent, lineMerger.rightFilter));
            }
            else {
                // Both sides are in a paired block whose nodes point at each other
                Preconditions.requireNonNull(lineMerger.leftCurrent);
                Preconditions.requireNonNull(lineMerger.rightCurrent);
                // Whether the pair counts as equal comes from each side's filter accepting its
                // block, and both sides must agree.
                final boolean equal = lineMerger.leftFilter.accepts((DiffBlock)lineMerger.leftCurrent.getNodeValue());
                Preconditions.check(equal == lineMerger.rightFilter.accepts((DiffBlock)lineMerger.rightCurrent.getNodeValue()), "");
                final DiffBlock leftPartner = currentElement(lineMerger.leftCurrent);
                final DiffBlock rightPartner = currentElement(lineMerger.rightCurrent);
                // Each block's partner must be the other side's current block, so the two heads
                // sit in matching blocks.
                Preconditions.check(leftPartner == lineMerger.rightCurrent.getNodeValue(), "");
                Preconditions.check(rightPartner == lineMerger.leftCurrent.getNodeValue(), "");
                boolean leftActive = true;
                boolean rightActive = true;
                // Emit lines side by side until both sides leave the block
                do {
                    // Once one side leaves the block it contributes null text and line -1 while
                    // the other side finishes; a 3-line left block against a 1-line right block
                    // gives three rows, the last two with an empty right half.
                    final String leftText = leftActive ? lineText(lineMerger.leftCurrent) : null;
                    final String rightText = rightActive ? lineText(lineMerger.rightCurrent) : null;
                    final int leftLine = leftActive ? lineMerger.leftIndex : -1;
                    final int rightLine = rightActive ? lineMerger.rightIndex : -1;
                    if (equal) {
                        lineMerger.diff.addEqual(leftText, rightText, leftLine, rightLine);
                    }
                    else {
                        lineMerger.diff.addChanged(leftText, rightText, leftLine, rightLine);
                    }
                    if (leftActive) {
                        lineMerger.advanceLeft();
                        // A side stays active only while its next line still has the same partner,
                        // that is, it is in the same block; past the end the value is null, which
                        // ends that side.
                        leftActive = (currentElement(lineMerger.leftCurrent) == leftPartner);
                    }
                    if (rightActive) {
                        lineMerger.advanceRight();
                        rightActive = (currentElement(lineMerger.rightCurrent) == rightPartner);
                    }
                } while (leftActive || rightActive);
            }
        }
    }

    private LineMerger(final MergeView mergeView, final HtmlDiffWriter diff) {
        Preconditions.requireNonNull(mergeView);
        Preconditions.requireNonNull(diff);
        this.diff = diff;
        final LineRootElement lineRootElement = mergeView.getLeftPane().getBuffer();
        final LineRootElement rightLines = mergeView.getRightPane().getBuffer();
        this.leftLines = lineRootElement;
        this.rightLines = rightLines;
        this.leftFilter = mergeView.getLeftDocument();
        this.rightFilter = mergeView.getRightDocument();
    }

    /**
     * Moves the left cursor to the next buffer line, or to null past the last line, without
     * pushing the index beyond the line count.
     */
    private void advanceLeft() {
        if (this.leftIndex < this.leftLines.getLineCount()) {
            this.leftCurrent = (DiffTextLine)this.leftLines.getLine(this.leftIndex++);
        }
        else {
            this.leftCurrent = null;
        }
    }

    private void advanceRight() {
        if (this.rightIndex < this.rightLines.getLineCount()) {
            this.rightCurrent = (DiffTextLine)this.rightLines.getLine(this.rightIndex++);
        }
        else {
            this.rightCurrent = null;
        }
    }

    /**
     * True only for a non-null line whose block entry is the shared minus style.
     */
    private static boolean isMatch(final DiffTextLine contextPanel, final LineStyles lineStyles) {
        if (contextPanel == null) {
            return false;
        }
        final DiffBlock treeNode3 = (DiffBlock)contextPanel.getNodeValue();
        if (treeNode3.getEntry() == LineStyles.sharedMinusStyle()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the partner of the line's block, or null for an exhausted side.
     */
    private static DiffBlock currentElement(final DiffTextLine contextPanel) {
        if (contextPanel == null) {
            return null;
        }
        return ((DiffBlock)contextPanel.getNodeValue()).getPartner();
    }

    /**
     * Strips every trailing CR and LF, so "ab\r\n" gives "ab"; if the text is empty or holds only
     * line breaks, n stays -1 and the result is empty.
     */
    private static String lineText(final DiffTextLine member) {
        final String text = member.computeOffsets();
        int i = text.length() - 1;
        int n = -1;
    scan:
        while (i >= 0) {
            switch (text.charAt(i)) {
                case '\n':
                case '\r': {
                    --i;
                    continue scan;
                }
                default: {
                    n = i;
                    break scan;
                }
            }
        }
        return text.substring(0, n + 1);
    }
}

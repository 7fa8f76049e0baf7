/*
 * Describes one hunk of a two-pane merge view from a pair of blocks that name each other as
 * partner. It resolves each block's first and last line index in its own pane's buffer. A side
 * whose end is below its start counts as empty, and this sets the relation to ADDED, REMOVED or
 * CHANGED. All values are fixed in the constructor. isSameSpan compares hunks by owner and bounds
 * only.
 */
package calmelio;

public final class DiffHunk {
    /**
     * Compared by identity in isSameSpan; the blocks and the relation play no part in that
     * comparison.
     */
    private final Object owner;
    private final DiffBlock leftSide;
    private final DiffBlock rightSide;
    private final DiffHunkType relation;
    private final int leftStart;
    private final int leftEnd;
    private final int rightStart;
    private final int rightEnd;

    /**
     * True when both hunks have the same owner object and all four bounds match.
     */
    public static boolean isSameSpan(final DiffHunk diffHunk, final DiffHunk diffHunk2) {
        return diffHunk2.owner == diffHunk.owner && diffHunk2.leftStart == diffHunk.leftStart && diffHunk2.leftEnd == diffHunk.leftEnd && diffHunk2.rightStart == diffHunk.rightStart && diffHunk2.rightEnd == diffHunk.rightEnd;
    }

    public DiffHunk(final Object owner, final MergeView mergeView, final DiffBlock leftSide, final DiffBlock rightSide) {
        Preconditions.requireNonNull(owner);
        Preconditions.requireNonNull(mergeView);
        Preconditions.requireNonNull(leftSide);
        Preconditions.requireNonNull(rightSide);
        // Each block must name the other as its partner; both directions are checked, and a
        // mismatch fails the precondition.
        final boolean b5 = leftSide.getPartner() == rightSide;
        Preconditions.check(b5, "");
        final boolean b6 = rightSide.getPartner() == leftSide;
        Preconditions.check(b6, "");
        this.owner = owner;
        this.leftSide = leftSide;
        this.rightSide = rightSide;
        final LineRootElement lines;
        // Each side's bounds come from that side's own pane buffer.
        this.leftStart = findStartIndex(leftSide, lines = mergeView.getLeftPane().getBuffer());
        this.leftEnd = findEndIndex(leftSide, lines);
        final LineRootElement lines2;
        this.rightStart = findStartIndex(rightSide, lines2 = mergeView.getRightPane().getBuffer());
        this.rightEnd = findEndIndex(rightSide, lines2);
        // Example: leftStart 5 and leftEnd 4 give -1, so the left side is empty and the hunk is
        // ADDED, provided the right side is not empty too. With left 5..6 and right 7..6 the hunk
        // is REMOVED, and with both non-empty it is CHANGED.
        if (this.leftEnd - this.leftStart < 0) {
            Preconditions.check(this.rightEnd - this.rightStart >= 0, "");
            this.relation = DiffHunkType.ADDED;
        } else {
            this.relation = (this.rightEnd - this.rightStart < 0) ? DiffHunkType.REMOVED : DiffHunkType.CHANGED;
        }
    }

    public final DiffBlock getLeftSide() {
        return this.leftSide;
    }

    public final DiffBlock getRightSide() {
        return this.rightSide;
    }

    public final int getLeftStart() {
        return this.leftStart;
    }

    public final int getLeftEnd() {
        return this.leftEnd;
    }

    public final int getRightStart() {
        return this.rightStart;
    }

    public final int getRightEnd() {
        return this.rightEnd;
    }

    public final DiffHunkType getRelation() {
        return this.relation;
    }

    /**
     * Counts lines inclusively and takes the larger side. Left 3..5 (3 lines) against right 3..3
     * (1 line) gives 3; an empty left of 5..4 against right 2..3 gives 2.
     */
    public final int getSpanLength() {
        return Math.max(this.leftEnd - this.leftStart + 1, this.rightEnd - this.rightStart + 1);
    }

    /**
     * Tries findNextFile from the block first and falls back to findPreviousFile. If neither finds
     * a line it returns -1; if both sides of a block return -1, start equals end and the side
     * counts as one line.
     */
    private static int findStartIndex(final ListedItem listedItem, final LineRootElement lineRootElement) {
        final DiffTextLine contextPanel;
        if ((contextPanel = (DiffTextLine) TreeNavigation.findNextFile(listedItem, lineRootElement)) != null) {
            return contextPanel.getLineIndex();
        }
        final DiffTextLine contextPanel2;
        if ((contextPanel2 = (DiffTextLine) TreeNavigation.findPreviousFile(listedItem, lineRootElement)) != null) {
            return contextPanel2.getLineIndex();
        }
        return -1;
    }

    /**
     * Mirrors findStartIndex with the lookups in the opposite order: previous first, then next,
     * then -1.
     */
    private static int findEndIndex(final ListedItem listedItem, final LineRootElement lineRootElement) {
        final DiffTextLine contextPanel;
        if ((contextPanel = (DiffTextLine) TreeNavigation.findPreviousFile(listedItem, lineRootElement)) != null) {
            return contextPanel.getLineIndex();
        }
        final DiffTextLine contextPanel2;
        if ((contextPanel2 = (DiffTextLine) TreeNavigation.findNextFile(listedItem, lineRootElement)) != null) {
            return contextPanel2.getLineIndex();
        }
        return -1;
    }
}

/*
 * Adds wildcard type-ahead search to a tree. install turns off the tree's own type-ahead and
 * creates the search. getPopupOffset gives the row to start from, computeOffset finds the next
 * matching row, and setPopupOffset selects that row and scrolls it into view.
 */
package calmelio;

import java.awt.Rectangle;

import javax.swing.tree.TreePath;

/**
 * <p>
 * This class allows a {@link AutoscrollTree} to be searched by typing
 * wildcard patterns, which are matched against its rows.
 * </p>
 */
public final class TreeRowSearch extends KeyPopupSupport {

    private final AutoscrollTree tree;
    private final TreeRowFilter rowMatcher;

    public static void install(AutoscrollTree tree, TreeRowFilter rowMatcher) {
        tree.setTypeAheadDisabled(true);
        new TreeRowSearch(tree, rowMatcher);
    }

    private TreeRowSearch(AutoscrollTree tree, TreeRowFilter rowMatcher) {
        super(tree);

        Preconditions.requireNonNull(tree);
        Preconditions.requireNonNull(rowMatcher);

        this.tree = tree;
        this.rowMatcher = rowMatcher;
    }

    /**
     * The lead row is -1 when nothing is selected, so the search then starts from row 0.
     */
    protected final int getPopupOffset() {
        return Math.max(tree.getLeadSelectionRow(), 0);
    }

    protected final void setPopupOffset(int row) {
        TreePath treePath = tree.getPathForRow(row);
        tree.setSelectionPath(treePath);

        // The bounds grow by 10 pixels on each side so the row is not flush with the edge of the
        // view.
        Rectangle bounds;
        (bounds = tree.getPathBounds(treePath)).grow(10, 10);
        tree.scrollRectToVisible(bounds);
    }

    /**
     * Tests each row once, starting one step past offset and wrapping around. For example, with 5
     * rows, offset 4 and direction 1 it tests rows 0, 1, 2, 3 and 4. Returns -1 when no row
     * matches or there are no rows.
     */
    protected final int computeOffset(String text, int offset, int direction) {
        StringFilter matcher = WildcardMatchers.create(text, true);
        int rowCount = rowMatcher.getRowCount();
        int row = wrapIndex(offset + direction, rowCount);
        for (int i = 0; i < rowCount; i++) {
            if (rowMatcher.matchesRow(matcher, row)) {
                return row;
            }
            row = wrapIndex(row + direction, rowCount);
        }
        return -1;
    }

    /**
     * Wraps only one step past either end: -1 becomes the last row, and rowCount becomes 0.
     */
    private static int wrapIndex(int row, int rowCount) {
        if (row < 0) {
            row = rowCount - 1;
        } else if (row >= rowCount) {
            row = 0;
        }
        return row;
    }

}

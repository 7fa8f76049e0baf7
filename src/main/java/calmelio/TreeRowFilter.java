package calmelio;

import javax.swing.tree.TreePath;

/**
 * Matches the visible rows of a tree by their label, for {@link TreeRowSearch}.
 */
abstract class TreeRowFilter
{
    private final AutoscrollTree tree;

    protected TreeRowFilter(AutoscrollTree tree)
    {
        this.tree = Preconditions.requireNonNull(tree);
    }

    protected abstract String getLabel(Object item);

    public final int getRowCount()
    {
        return tree.getRowCount();
    }

    public final boolean matchesRow(StringFilter matcher, int row)
    {
        TreePath path = tree.getPathForRow(row);
        return path != null && matcher.accepts(getLabel(path.getLastPathComponent()));
    }
}

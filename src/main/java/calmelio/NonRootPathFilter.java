package calmelio;

import javax.swing.tree.TreePath;

/**
 * Lets the nodes of the menu tree be dragged, but not its root or the end placeholder of a menu.
 */
final class NonRootPathFilter implements TreePathFilter
{
    NonRootPathFilter(MenuItemsPanel owner)
    {
    }

    public final boolean accept(TreePath path)
    {
        return path.getParentPath() != null && path.getLastPathComponent() != TextFormatter.DEFAULT;
    }
}

/*
 * Mouse listener for a menu tree: on a left double-click with exactly one node selected, it calls
 * configure on that node with a PathRefresher for its path. Other clicks and empty or multiple
 * selections are ignored.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

final class TreeDoubleClickListener extends MouseAdapter
{
    final MenuItemsPanel owner;

    TreeDoubleClickListener(final MenuItemsPanel owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(final MouseEvent event)
    {
        if (!ComponentUtils.isDoubleLeftClick(event))
        {
            return;
        }

        // Only a single selected row passes, which is why the selection path below cannot be null.
        if (MenuItemsPanel.getMenuTree(owner).getSelectionCount() != 1)
        {
            return;
        }

        final TreePath path;
        path = Preconditions.requireNonNull(
            MenuItemsPanel.getMenuTree(owner).getSelectionPath());

        final TextFormatter node;
        node = (TextFormatter) path.getLastPathComponent();
        node.configure(new PathRefresher(this, path));
    }
}

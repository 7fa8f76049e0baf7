package calmelio;

import javax.swing.tree.TreePath;

/**
 * Moves the selected node of the menu tree one row up, before the node shown above it.
 */
final class ProjectTreePathFilter extends TreeMoveDropTarget {

    private final MenuItemsPanel owner;

    ProjectTreePathFilter(MenuItemsPanel owner, String label) {
        super(owner, label);
        this.owner = owner;
    }

    /**
     * Null for the first row.
     */
    protected final TreePath findTarget(TreePath path) {
        return TreeSelections.getPathAtOffset(path, -1, MenuItemsPanel.getMenuTree(owner));
    }
}

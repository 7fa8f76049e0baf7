package calmelio;

import javax.swing.tree.TreePath;

/**
 * The utility class that returns a path relative to the current position.
 *
 */
final class TreePathOffsetter extends TreeMoveDropTarget {
    
    /**
     * The panel whose selection is moved.
     */
    private MenuItemsPanel owner;
    
    /**
     * Creates a new target for the given owner.
     * 
     * @param owner the panel to use.
     * @param senderClass the name passed on to the base class.
     */
    TreePathOffsetter(MenuItemsPanel owner,String senderClass) {
        super(owner,senderClass);
        this.owner = owner;
    }

    /**
     * Finds the target for the given path.
     * <p>
     * The offset skips the children of the path if it is expanded.
     *
     * @param path the current target.
     * @return  the path at the computed offset.
     */
    protected final TreePath findTarget(TreePath path) {
        // Without expansion the target is 2 rows away.
        int offset = 2;
        if (MenuItemsPanel.getMenuTree(owner).isExpanded(path)) {
            // An expanded path also skips its children: with 3 children the offset is 5.
            offset += MenuItemsPanel.getSelector(owner).getChildCount(path.getLastPathComponent());
        }
        return TreeSelections.getPathAtOffset(path, offset, MenuItemsPanel.getMenuTree(owner));
    }
}

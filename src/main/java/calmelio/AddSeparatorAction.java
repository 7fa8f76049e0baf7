/*
 * When performed, adds an empty node to the panel's menu tree at the tree's currently selected
 * path.
 */
package calmelio;

import javax.swing.tree.TreePath;

final class AddSeparatorAction extends SmartAction
{

    AddSeparatorAction(MenuItemsPanel panel)
    {
        this.panel = panel;
    }


    public final void performAction()
    {
        TreePath treePath = MenuItemsPanel.getMenuTree(panel).getSelectionPath();
        MenuItemsPanel.getSelector(panel).addEmptyNode(treePath, MenuItemsPanel.getMenuTree(panel));
    }

    private MenuItemsPanel panel;
}

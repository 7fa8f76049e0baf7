package calmelio;

import javax.swing.tree.TreePath;

/**
 * Asks for the name of a new sub menu and inserts it before the selected node of the menu tree,
 * or at the end of the menu when nothing is selected.
 */
final class SelectionAction extends SmartAction
{
    private final MenuItemsPanel panel;

    SelectionAction(MenuItemsPanel panel)
    {
        this.panel = panel;
    }

    public final void performAction()
    {
        String name = SubMenuNameDialog.promptForName(MenuItemsPanel.getContext(panel));
        if (name != null) {
            TreePath path = MenuItemsPanel.getMenuTree(panel).getSelectionPath();
            MenuItemsPanel.getSelector(panel).addFolder(name, path, MenuItemsPanel.getMenuTree(panel));
        }
    }
}

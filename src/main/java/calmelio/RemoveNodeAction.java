/*
 * Action of the menu items panel that, for a single selected entry, hands the entry's type back to
 * the panel's selector at the menu tree's current selection path and removes the entry from the
 * menu model's selection.
 */
package calmelio;

import javax.swing.tree.TreePath;

final class RemoveNodeAction extends ModelBoundAction
{
    RemoveNodeAction(MenuItemsPanel panel, InsertEvent event)
    {
        super(event);
        this.panel = panel;
    }


    protected final void performOn(Observable observable)
    {
        InsertEvent event;
        NamedEntry namedEntry = (NamedEntry)(event = (InsertEvent)observable).getItem();
        TreePath treepath = MenuItemsPanel.getMenuTree(panel).getSelectionPath();
        MenuItemsPanel.getSelector(panel).addModule(namedEntry.getType(), treepath, MenuItemsPanel.getMenuTree(panel));
        MenuItemsPanel.getMenuModel(panel).getSelection().remove(namedEntry);
    }


    protected final boolean isAvailable(Observable observable)
    {
        InsertEvent event;
        // Available only when exactly one entry is selected.
        return (event = (InsertEvent)observable).getCount() == 1;
    }

    private MenuItemsPanel panel;
}

package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Removes the selected nodes from the menu tree; their actions go back to the table of available
 * items.
 */
final class RemoveNodesAction extends ModelBoundAction
{
    private final MenuItemsPanel panel;

    RemoveNodesAction(MenuItemsPanel panel, TreeSelectionTracker tracker)
    {
        super(tracker);
        this.panel = panel;
    }

    protected final void performOn(Observable observable)
    {
        MenuItemsPanel.selectEntries(panel, ((TreeSelectionTracker) observable).getSelectedPaths());
    }

    /**
     * Available while at least one node other than a menu's end placeholder is selected.
     */
    protected final boolean isAvailable(Observable observable)
    {
        List paths = ((TreeSelectionTracker) observable).getSelectedPaths();
        for (Iterator i = paths.iterator(); i.hasNext();) {
            if (((TreePath) i.next()).getLastPathComponent() == TextFormatter.DEFAULT) {
                return false;
            }
        }
        return !paths.isEmpty();
    }
}

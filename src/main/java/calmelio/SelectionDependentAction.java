/*
 * Action that follows the latest tree-table selection and enables itself only when a subclass
 * accepts it. Each event stores the selection and its context, then re-checks enablement.
 * performAction passes both stored values to the subclass. The action starts disabled until the
 * first event arrives.
 */
package calmelio;

public abstract class SelectionDependentAction extends SmartAction implements WzListener
{
    private TreeTableSelectionHandler currentSelection;
    private ChangeContext currentSelectionData;

    protected abstract boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext data);
    protected abstract void applySelection(TreeTableSelectionHandler selection, ChangeContext data);

    protected SelectionDependentAction()
    {
        setEnabled(false);
    }

    public final void onEvent(TreeTableSelectionHandler selection)
    {
        // While the handler reports itself active, the stored selection is cleared, which disables
        // the action until an inactive event arrives.
        if (selection.isActive())
        {
            storeSelection((TreeTableSelectionHandler) null);
        }
        else
        {
            storeSelection(selection);
        }
        updateEnabled();
    }

    public final void performAction()
    {
        applySelection(currentSelection, currentSelectionData);
    }

    private void storeSelection(TreeTableSelectionHandler selection)
    {
        currentSelection = selection;
        // The context is captured when the event arrives, not when the action runs.
        currentSelectionData = selection != null ? selection.getSelectionContext() : null;
    }

    protected final void updateEnabled()
    {
        // isSelectable is never called with a null selection; the method is protected so
        // subclasses can re-check after their own state changes.
        setEnabled(currentSelection != null && isSelectable(currentSelection, currentSelectionData));
    }
}

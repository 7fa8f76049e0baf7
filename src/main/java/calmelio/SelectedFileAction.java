/*
 * Action that copies a file tree view's table model to the clipboard. It is selectable only when
 * the change context has a non-null owner.
 */
package calmelio;

public final class SelectedFileAction extends SelectionDependentAction
{
    private final FileTable intf;
    
    public SelectedFileAction(FileTreeView panel)
    {
        Preconditions.requireNonNull(panel);
        intf = panel.getTableModel();
    }

    /**
     * A null context, or a context whose owning repository root is null, makes the action
     * unselectable.
     */
    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext argument)
    {
        if (argument == null)
        {
            return false;
        }
        
        RepositoryRoot node = argument.getOwner();
        if (node != null)
        {
            return true;
        }
        return false;
    }

    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext argument)
    {
        TableClipboard.copyTableToClipboard(intf);
    }
}

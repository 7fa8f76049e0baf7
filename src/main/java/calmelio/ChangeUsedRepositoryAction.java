/*
 * Lets the user pick another repository profile for a root or module directory. It then queues a
 * CvsRootChanger step on a task chain, from the old to the new connection, and hands the same
 * chain to a refresh of that directory. isSelectable gates applySelection, which assumes a
 * selected folder with an entry.
 */
package calmelio;

import java.util.Collections;

public final class ChangeUsedRepositoryAction extends SelectionDependentAction
{
    private final MainWindow context;
    
    public ChangeUsedRepositoryAction(MainWindow frame)
    {
        Preconditions.requireNonNull(frame);
        context = frame;
    }
    
    /**
     * Enabled only for a bare directory selection, with no file items, whose directory is a
     * project root or module; any other state, or no folder, disables the action.
     */
    protected final boolean isSelectable(TreeTableSelectionHandler table, ChangeContext selection)
    {
        if (selection == null)
        {
            return false;
        }
        if (selection.getItems().size() > 0)
        {
            return false;
        }
        WorkingDirectoryNode folder;
        if ((folder = selection.getFolder()) == null)
        {
            return false;
        }
        DirectoryState state;
        if ((state = folder.getState()) != DirectoryState.ROOT && state != DirectoryState.MODULE)
        {
            return false;
        }
        return true;
    }

    protected final void applySelection(TreeTableSelectionHandler table, ChangeContext selection)
    {
        WorkingDirectoryNode folder;
        ConnectionSpec oldSpec = (folder = selection.getFolder()).requireEntry();
        RepositoryProfileDialog dialog;
        (dialog = new RepositoryProfileDialog(context)).setSelectedProfile(oldSpec);
        if (!UiResources.isTaskSucceeded(dialog, context.getPreferencesStore()))
        {
            return;
        }
        ConnectionSpec newSpec;
        // The comparison is by identity: the dialog handing back the very profile it was preset
        // with means nothing changed, so no chain is built.
        if ((newSpec = dialog.getSelectedProfile()) == oldSpec)
        {
            return;
        }
        // The line endings come from the selection owner's repository state, so CvsRootChanger
        // writes the rewritten files in the working copy's own format.
        LineEndings lineEndings = selection.getOwner().getRepositoryState().getState().getLineEndings();
        TaskChain taskChain;
        (taskChain = new TaskChain(this.context.getApplication().getEventHandler(), this.context.getPreferencesStore()))
            .addStep(new CvsRootChanger(folder, oldSpec, newSpec, lineEndings, this.context.getPreferencesStore()));
        RefreshJob.scheduleRefresh(folder, Collections.EMPTY_LIST, this.context.getAppState(), taskChain);
        context.createDialogFactory().addEventListener(taskChain);
    }
}

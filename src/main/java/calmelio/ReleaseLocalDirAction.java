/*
 * Action that releases the selected local directory after a confirmation. It queues one
 * ReleaseOperation per root file selection under the folder in a TaskChain, then a refresh of the
 * folder's parent and a ReleaseLocalDirStep, and finally registers the chain as an event listener
 * with a new dialog factory.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

public final class ReleaseLocalDirAction extends SelectionDependentAction
{
    private final MainWindow context;

    public ReleaseLocalDirAction(final MainWindow context)
    {
        this.context = Preconditions.requireNonNull(context);
    }

    protected boolean isSelectable(final TreeTableSelectionHandler targetSet,
        final ChangeContext target)
    {
        // Selectable only with a target that has a secondary and is refreshable.
        if (target == null)
            return false;
        else if (!target.hasSecondary())
            return false;

        return target.isRefreshable();
    }

    protected void applySelection(final TreeTableSelectionHandler targetSet,
        final ChangeContext target)
    {
        // Declining the confirmation returns before any task is created.
        if (!UiResources.runTask("Release",
            "Do you want to release (delete) the selected local directory?",
            null, "Release", true, context.getPreferencesStore()))
        {
            return;
        }

        final TaskChain chain;
        chain = new TaskChain(context.getApplication().getEventHandler(),
            context.getPreferencesStore());
        final List fileSet;
        fileSet = RootFileSelection.collectFiles(target.getFolder(), false, true, true);

        // Each collected selection gets its own command environment and a release on its parent.
        for (final RootFileSelection targetPerPage : (List<RootFileSelection>) fileSet)
        {
            final FileSyncContext request;
            request = target.createCommandEnvironment(targetPerPage);

            final ReleaseOperation operation;
            operation = new ReleaseOperation(targetPerPage.getParent());

            chain.addAction(new ExecutionGuard(operation, request, context.getCurrentDocument()));
        }

        final WorkingDirectoryNode folder = target.getFolder();
        final WorkingDirectoryNode parent = folder.getParent();

        // The refresh targets the parent folder, falling back to the folder itself when it has no
        // parent.
        RefreshJob.scheduleRefresh(parent == null ? folder : parent, Collections.EMPTY_LIST,
            context.getAppState(), chain);
        chain.addStep(new ReleaseLocalDirStep(folder, target.getOwner(), context), 10, false);

        // The chain is handed over only after every step has been queued.
        context.createDialogFactory().addEventListener(chain);
    }
}

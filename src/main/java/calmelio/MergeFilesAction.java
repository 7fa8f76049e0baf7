/*
 * Enables merging for a single selection that has a common parent and passes the filter, or
 * otherwise for a selection with a secondary whose source is a managed directory. When the action
 * runs, it loads the reused merge dialog from the selection and gets it confirmed. It then hands
 * the window's dialog factory a task chain that runs the merge command and refreshes the collected
 * nodes.
 */
package calmelio;

import java.util.List;

/**
 * Triggers merging of the selected files.
 */
public final class MergeFilesAction extends SelectionDependentAction {

    private final MainWindow window;
    private final FilterFlags filter;

    /**
     * Created on the first merge and reused for every later one.
     */
    private MergeDialogPanel mergeState;

    public MergeFilesAction(final MainWindow mainWindow) {
        window = Preconditions.requireNonNull(mainWindow);

        // Built once with three allowances, then checked in isSelectable only for single
        // selections.
        this.filter = new FilterFlags();
        filter.allowB();
        filter.allowG();
        filter.allowE();
    }

    protected final boolean isSelectable(
        TreeTableSelectionHandler keyHandler,
        ChangeContext context) {

        if (context == null) {
            return false;
        }

        if (context.isSingleSelected()) {
            if (!context.isCommonParent()) {
                return false;
            }

            if (!filter.accept(context.getSelection())) {
                return false;
            }

            return true;
        } else {
            if (!context.hasSecondary()) {
                return false;
            }
            if (!context.getSource().isDirectory()) {
                return false;
            }
            WorkingDirectoryNode f = context.getFolder();
            Preconditions.requireNonNull(f);
            return f.getState().isManaged();
        }
    }

    protected final void applySelection(TreeTableSelectionHandler keyHandler, ChangeContext context) {
        final Applier action = buildMerge(context);
        // Null means the user cancelled or the input was rejected, so nothing is queued.
        if (action == null) {
            return;
        }
        window.createDialogFactory().addEventListener(action);
    }

    private Applier buildMerge(ChangeContext context) {
        if (mergeState == null) {
            mergeState = new MergeDialogPanel(window.getPreferencesStore());
        }
        mergeState.loadFromRequest(context, window);

        // With Shift held the dialog is not shown and doWork runs directly; a UserInputException
        // ends the merge with null.
        if (isShiftDown()) {
            try {
                mergeState.doWork();
            } catch (UserInputException e) {
                return null;
            }
        } else {
            final boolean confirmed = UiResources.isTaskSucceeded(mergeState, window.getPreferencesStore());
            if (!confirmed) {
                return null;
            }
        }

        final List collected = context.collectNone();
        // The cast requires the one collected element to be a RootFileSelection.
        final RootFileSelection fileSelection = (RootFileSelection) CollectionHelper.getOnlyElement(collected);

        final FileSyncContext updateContext = context.createCommandEnvironment(fileSelection);
        final CvsCommand command = mergeState.createCommand(fileSelection);

        final TaskChain group =
            new TaskChain(
                window.getApplication().getEventHandler(),
                window.getPreferencesStore());
        // Added before scheduleNodes, so the merge command comes ahead of the node refreshes in
        // the group.
        group.addAction(new ForwardingCommandRunner(command, updateContext, window.getCurrentDocument()));
        RefreshJob.scheduleNodes(collected, window.getAppState(), group);

        return group;
    }

}

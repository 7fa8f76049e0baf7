/*
 * Asks the user to confirm reverting the local changes of the selected files, then builds a
 * TaskChain that handles the selection one root at a time. Files are grouped by root, and three
 * filters split each group into steps, each with its own FileSyncContext. A refresh of the
 * affected nodes is scheduled on the chain before it is handed to the window's dialog factory. The
 * action is enabled only for a single selection that passes its FilterFlags.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * Reverts the local changes of the selected files.
 */
public final class RevertLocalChangesAction extends SelectionDependentAction {
    private final MainWindow mainWindow;
    private final FilterFlags filter;

    public RevertLocalChangesAction(MainWindow window) {
        mainWindow = Preconditions.requireNonNull(window);
        setSmallIcon(IconCache.getInstance().getRevertIcon());

        // Seven flags are allowed; isSelectable tests the selection against them through
        // filter.accept.
        filter = new FilterFlags();
        filter.allowD();
        filter.allowH();
        filter.allowA();
        filter.allowC();
        filter.allowB();
        filter.allowF();
        filter.allowG();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        // A null context counts as not selectable rather than causing a failure.
        return context != null && context.isSingleSelected() && filter.accept(context.getSelection());
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        int size = context.getItems().size();
        // One item gets the singular wording; any other count, e.g. 3, yields "...of the 3
        // selected files?".
        String message = size == 1 ? "Are you sure you want to revert the local changes of the selected file?" : new StringBuffer().append("Are you sure you want to revert the local changes of the ").append(size).append(" selected files?").toString();
        // createRevertChain runs only when runTask returns true; otherwise chain is null and
        // nothing is queued.
        TaskChain chain = UiResources.runTask(
                                        "Revert Local Changes",
                                        message,
                                        "Your local changes will be lost.",
                                        "Revert",
                                        true,
                                        this.mainWindow.getPreferencesStore()) ? createRevertChain(this, context) : null;
        if (chain == null)
            return;

        // The confirmed chain is handed to the dialog factory as an event listener.
        this.mainWindow.createDialogFactory().addEventListener(chain);
    }

    /**
     * Compose the chain for reverting local changes.
     */
    private TaskChain createRevertChain(RevertLocalChangesAction self, ChangeContext req) {
        // Per root group, up to three steps are queued in this order: AddFilter for FilterByState
        // matches, RemoveItemsCommand for UnmodifiedFileFilter matches, and SimpleUpdateCommand for
        // ModifiedFileFilter matches.
        final List files;
        final ViewKey viewKey;
        final OutputSink operation;
        final TaskChain chain;
        final Iterator iter;
        {
            // These values are shared by every step of the chain; only the FileSyncContext is
            // created per step.
            viewKey = self.mainWindow.getEventHandler().getConfig().getNavigator();
            operation = self.mainWindow.getCurrentDocument();
            // Each RootFileSelection holds the selected items under one root, so the filters below
            // run once per root.
            files = RootFileSelection.groupByRoot(req.getItems(), false);
            chain = new TaskChain(self.mainWindow.getApplication().getEventHandler(), self.mainWindow.getPreferencesStore());
            {
                iter = _Iterable.iterator(files);
                while (iter.hasNext()) {
                    final RootFileSelection selection = (RootFileSelection) iter.next();
                    {
                        {
                            Collection more;
                            {
                                // A step is added only when its filter matches at least one file,
                                // so a root contributes zero to three steps; e.g. a root with only
                                // modified files adds just the update step.
                                if (!(more = selection.getFilteredFiles(new FilterByState(self))).isEmpty()) {
                                    {
                                        final FileSyncContext syncContext = self.createSyncContext(selection, operation, viewKey);
                                        {
                                            final AddFilter addFilter = new AddFilter(more);
                                            {
                                                chain.addAction(new TrackingCommandAdapter(addFilter, syncContext, operation));
                                            }
                                        }
                                    }
                                }
                                if (!(more = selection.getFilteredFiles(new UnmodifiedFileFilter(self))).isEmpty()) {
                                    {
                                        // A new context for each step keeps settings made on one
                                        // step's context from reaching another.
                                        final FileSyncContext syncContext = self.createSyncContext(selection, operation, viewKey);
                                        {
                                            final RemoveItemsCommand removeCommand = new RemoveItemsCommand(more);
                                            {
                                                chain.addAction(new TrackingCommandAdapter(removeCommand, syncContext, operation));
                                            }
                                        }
                                    }
                                }
                                if (!(more = selection.getFilteredFiles(new ModifiedFileFilter(self))).isEmpty()) {
                                    {
                                        final FileSyncContext syncContext = self.createSyncContext(selection, operation, viewKey);
                                        {
                                            // Only the update step's context is set ascending. The
                                            // update gets clean copies (-C).
                                            syncContext.setAscending();
                                            final SimpleUpdateCommand update;
                                            {
                                                {
                                                    (update = SimpleUpdateCommand.forFiles(more, true)).setCleanCopy(true);
                                                    // The update step is wrapped in
                                                    // ForwardingCommandRunner, while the two earlier
                                                    // steps use TrackingCommandAdapter.
                                                    chain.addAction(new ForwardingCommandRunner(update, syncContext, operation));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called once all steps are queued, passing the grouped files, the application state and
        // the chain itself.
        RefreshJob.scheduleNodes(files, self.mainWindow.getAppState(), chain);
        return chain;
    }

    /**
     * Context for the revert command.
     */
    private FileSyncContext createSyncContext(RootFileSelection selection, OutputSink operation, ViewKey viewKey) {
        // Binds the group's root, the current document as output, the preferences, the navigator
        // view key and the window.
        return FileSyncContext.create(selection.getRoot(), operation, mainWindow.getPreferencesStore(), viewKey, mainWindow);
    }
}

/*
 * Enables a lock action for tree-table selections and, when run, puts one lock command for each
 * selected root into a single task chain. A single selection passes only if the status filter
 * built in the constructor accepts it, and any other selection counts only when it has a secondary
 * part. applySelection then schedules a refresh of the same nodes with that chain and registers
 * the chain as a listener on a new dialog factory.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class ChangedFileVisitor extends SelectionDependentAction {
    private final MainWindow context;
    private final FilterFlags filter;

    /**
     * Takes the files that are not modified, added, removed or in conflict: locking comes before
     * editing.
     */
    public ChangedFileVisitor(MainWindow mainWindow) {
        context = Preconditions.requireNonNull(mainWindow);
        filter = new FilterFlags();
        filter.includeModified();
        filter.includeAdded();
        filter.includeRemoved();
        filter.includeConflicts();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext request) {
        if(request == null) return false;
        if(request.isSingleSelected()) {
            return filter.accept(request.getSelection());
        }
        // Selections that are not single skip the status filter, so their enablement depends only
        // on the secondary part and its refresh state.
        if(request.hasSecondary()) return request.isRefreshable();
        return false;
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext request) {
        List nodes = request.collectFiles();
        TaskChain tasks = new TaskChain(this.context.getApplication().getEventHandler(), this.context.getPreferencesStore());
        for(Iterator it = _Iterable.iterator(nodes); it.hasNext();) {
            RootFileSelection selection = (RootFileSelection)it.next();
            FileSyncContext syncContext = request.createCommandEnvironment(selection);
            // A root listing explicit files locks just those files; a root without them locks its
            // parent as a whole.
            tasks.addAction(CommandFactory.create(selection.hasFiles()
                                                  ? RcsLockCommand.ofFiles(selection.getFilteredFiles((EntryFilter)null))
                                                  : RcsLockCommand.ofFile(selection.getParent()), syncContext));
        }
        RefreshJob.scheduleNodes(nodes, this.context.getAppState(), tasks);
        context.createDialogFactory().addEventListener(tasks);
    }
}

/*
 * Keeps the node currently selected in the working-directory view and pushes a status summary for
 * it to the status bar. setCurrent and refresh assert that they run on the event thread, and the
 * current node is read and written under this object's lock. refresh recomputes status from the
 * root of the current node's tree, reloads the file tree, then updates the summary. setCurrent
 * updates the summary only when the node changes.
 */
package calmelio;

public final class DiffController {

    private final MainWindow context;
    private final StatusBar listener;
    private WorkingDirectoryNode current;


    public static DiffController create(MainWindow mainWindow, StatusBar statusBar) {
        return new DiffController(mainWindow, statusBar);
    }

    private DiffController(MainWindow mainWindow, StatusBar statusBar) {
        this.context = Preconditions.requireNonNull(mainWindow);
        this.listener = Preconditions.requireNonNull(statusBar);
    }

    /**
     * Refresh current view.
     *
     * @param reload if true, trigger full reload instead of local refresh.
     */
    public final void refresh(boolean reload) {
        // Fails fast when called off the event thread, since the tree view is touched below.
        EdtUtils.assertEventThread();
        WorkingDirectoryNode node = getCurrent();
        if( node != null ) {
            // Status is recomputed from the tree root rather than from the node itself. With no
            // current node, this step is skipped but the tree still reloads.
            TreeUtils.findRoot(node).computeStatus();
        }

        // repaint the file tree and update the status bar
        FileTreeView fileTree = context.getWindowManager().getView();
        // A full reload passes true. The local path calls reload() and repaints the tree widget
        // explicitly.
        if( reload ) {
            fileTree.reload(true);
        } else {
            fileTree.reload();
            fileTree.getTree().repaint();
        }
        updateSummary(node);
    }

    public final void setBusy(boolean flag) {
        listener.setBusy(flag);
    }

    public final void setCurrent(WorkingDirectoryNode node) {
        EdtUtils.assertEventThread();
        synchronized(this) {
            // An identity check: selecting the same node again returns early without recomputing
            // the summary.
            if( node == this.current ) {
                return;
            }
            this.current = node;
        }
        updateSummary(node);
    }

    private synchronized WorkingDirectoryNode getCurrent() {
        return this.current;
    }

    private void updateSummary(WorkingDirectoryNode node) {
        UpdateStatus status;
        if( node != null ) {
            // When the project's listener store is not recursive, the summary covers the node's
            // owning directory. Otherwise it covers the whole tree from the root.
            WorkingDirectoryNode status_source = !context.getWindowManager().getCurrentProject().getListenerStore().getRecursive()
                ? node.findOwningDirectory(true)
                : TreeUtils.findRoot(node);
            status = StatusCollector.collectStatus(status_source);
        } else {
            status = null;
        }
        // A null node produces a null status and a null description.
        listener.setCurrent(status, status != null ? status.getDescription() : null);
    }

}

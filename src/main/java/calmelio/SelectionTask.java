/*
 * Row filter that walks a list of root file selections and gathers their results into one shared
 * status tree. After a fully successful run it sorts that tree and hands it to an opener on the
 * event thread. start pulls the pending list, base folder, main window and view out of a change
 * context, builds a task from them and calls release on it. The static accessors expose the task's
 * fields to other code, including the mutable next step and pending operation.
 */
package calmelio;

import java.util.List;

final class SelectionTask extends AbstractRowFilter
{
    public static void start(String operation, RefreshMode refreshMode, ChangeContext commands, ListenerRegistry fileWindow)
    {
        List pending = commands.collectAll();
        WorkingDirectoryNode mountPoint = commands.getFolder();
        MainWindow framework = commands.getContext();
        FileTreeView view = commands.getListener().getView();
        
        SelectionTask task = new SelectionTask(operation, pending, mountPoint, framework, refreshMode, view, fileWindow);
        task.release();
    }
    
    private final String operation;
    private final WorkingDirectoryNode base;
    private final MainWindow options;
    private final ListenerRegistry listener;
    private final FileTreeView view;
    /**
     * These two fields are the only mutable ones. They are written only through the static setters
     * below.
     */
    private MainWindowPanel nextStep;
    private BaseFrame pendingOp;

    private SelectionTask(String action, List uncommitted, WorkingDirectoryNode mountPoint, MainWindow options, RefreshMode refreshMode, FileTreeView view, ListenerRegistry listener)
    {
        super(uncommitted, listener, refreshMode, options);
        this.operation = action;
        this.base = mountPoint;
        this.options = options;
        this.listener = listener;
        this.view = view;
    }

    /**
     * Processes all given selections.
     * @return true on success, false if processing a selection failed.
     */    
    protected final boolean matchItems(List files, DoubleListener listener)
    {
        // One root is shared by all selections, so the chains for different owners end up in a
        // single tree.
        final StatusNode rootState = StatusNode.createRoot();

        ProgressIterator loop = new ProgressIterator(files, listener);
        boolean success = true;
        // Stops at the first selection for which matchesEntry returns false. Later selections are
        // not processed, and the method returns false.
        while (success && loop.hasNext())
        {
            RootFileSelection current = (RootFileSelection)loop.next();
            
            WorkingDirectoryNode owner = current.getLastOrBase();
            // Builds the chain of status nodes from the task's base folder to this selection's
            // owner under the shared root. The returned node carries the owner as its attachment.
            StatusNode commands = ScopeChain.buildChain(base, owner, rootState);
            commands.setAttachment(owner);

            FilterSet matched = FilterSet.create(current, owner);
            ReceiverRegistry outgoing = FileLister.create(operation, commands, matched);

            ReceiverRegistry persister = RemoteStateUpdater.create(owner, options.getProcessRunner(), loop);
            // Combines the lister for this operation with the remote state updater, which also
            // receives the progress iterator.
            ReceiverRegistry processor = CompositeHandler.combine(outgoing, persister);
            success = matchesEntry(processor, current, owner, listener);
        }
        
        if (success)
        {
            // Sorting and the status refresh run only after every selection has succeeded, and
            // before the tree reaches the opener.
            rootState.sortEntries();
            rootState.refreshStatus();
            
            TagFilesOpener opener = new TagFilesOpener(this, rootState);
            // runAndWait blocks until the opener has run on the event thread, so true is returned
            // only after it finishes.
            EdtUtils.runAndWait(opener);
            
            return true;
        }
        
        return false;
    }

    static MainWindow getOptions(SelectionTask task)
    {
        return task.options;
    }

    static ListenerRegistry getListener(SelectionTask task)
    {
        return task.listener;
    }

    static FileTreeView getView(SelectionTask task)
    {
        return task.view;
    }

    /**
     * The tag whose files are listed, or null for all files.
     */
    static String getName(SelectionTask task)
    {
        return task.operation;
    }

    static MainWindowPanel getNextStep(SelectionTask task)
    {
        return task.nextStep;
    }

    /**
     * Returns the value it stores, so a caller can assign it and use it in one expression.
     */
    static MainWindowPanel setNextStep(SelectionTask task, MainWindowPanel nextStep)
    {
        task.nextStep = nextStep;
        return nextStep;
    }

    static BaseFrame getPendingOp(SelectionTask task)
    {
        return task.pendingOp;
    }

    static BaseFrame setPendingOp(SelectionTask task, BaseFrame pendingOp)
    {
        task.pendingOp = pendingOp;
        return pendingOp;
    }
}

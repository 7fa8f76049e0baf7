/*
 * Enables itself for updatable files or a directory, asks the update dialog for options, and on
 * confirmation builds a task chain that it passes to the window's dialog factory. Steps are added
 * in a fixed order: for each root selection, one command adding its missing or remove-only
 * directories; then one update command per root selection carrying the dialog's settings; then a
 * refresh of the selected nodes; and, if the dialog's refresh option is checked, a load of the
 * remote state of all items.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * Updates the selected files and directories.
 */
public final class UpdateFilesAction extends SelectionDependentAction {
    private final UpdateDialog dialog = new UpdateDialog();
    private final MainWindow mainWindow;
    private final FilterFlags filter;

    public UpdateFilesAction(MainWindow window) {
        mainWindow = Preconditions.requireNonNull(window);
        setSmallIcon(IconCache.getInstance().getUpdateIcon());

        // The flags allowed here decide which file states enable the action when a single item is
        // selected, since isSelectable hands that selection to this filter.
        filter = new FilterFlags();
        filter.allowK();
        filter.allowH();
        filter.allowA();
        filter.allowB();
        filter.allowF();
        filter.allowG();
        filter.allowE();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        if (context == null)
            return false;
        if (context.isSingleSelected())
            return filter.accept(context.getSelection());

        // Anything but a single selection needs a secondary part and a classic directory as
        // source. Missing and remove-only directories qualify because the chain re-adds them
        // before updating.
        ChangeSetNode source = context.getSource();
        if (!context.hasSecondary() || !source.isClassicDirectory())
            return false;

        final WorkingDirectoryNode directory = source.getClassicDirectory();
        Preconditions.requireNonNull(directory);
        DirectoryState state = directory.getState();
        return state.isManaged() || directory.isFlagged() || state == DirectoryState.MISSING || state == DirectoryState.REMOVE_ONLY;
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        // The same dialog instance serves every run, so it is prepared anew from the current
        // selection; a cancelled dialog leaves the chain null and nothing runs.
        this.dialog.prepare(context, this.mainWindow.getWindowManager().isActive(), RepositoryAccessor.of(context));
        TaskChain chain = UiResources.isTaskSucceeded(this.dialog, this.mainWindow.getPreferencesStore()) ? createUpdateChain(context) : null;
        if (chain == null)
            return;

        this.mainWindow.createDialogFactory().addEventListener(chain);
    }

    /**
     * Compose the update chain.
     */
    private TaskChain createUpdateChain(ChangeContext req) {
        final ViewKey viewKey = this.mainWindow.getEventHandler().getConfig().getNavigator();
        final List list = req.collectFiles();
        final TaskChain chain = new TaskChain(this.mainWindow.getApplication().getEventHandler(), this.mainWindow.getPreferencesStore());

        // first add missing directories, so the update can recreate them
        final Iterator iter4 = _Iterable.iterator(list);
        while (iter4.hasNext()) {
            final RootFileSelection selection = (RootFileSelection) iter4.next();
            final WorkingDirectoryNode root;
            final FileSyncContext syncContext = FileSyncContext.create(root = selection.getRoot(), this.mainWindow.getCurrentDocument(), this.mainWindow.getPreferencesStore(), viewKey, this.mainWindow);
            // Paths are gathered per root selection, so duplicates are dropped only within one
            // root, and a root gets no add command when nothing under it is missing.
            final ArrayList paths = new ArrayList();
            if (selection.hasFiles()) {
                for (WorkingFileNode file : (List<WorkingFileNode>) selection.getFiles()) {
                    this.collectMissingDirectories(file.getParent(), root, paths);
                }
            } else {
                this.collectMissingDirectories(selection.getBase(), root, paths);
            }
            if (!paths.isEmpty()) {
                final AddDirectoriesCommand command = new AddDirectoriesCommand(paths);
                chain.addAction(new ForwardingCommandRunner(command, syncContext, this.mainWindow.getCurrentDocument()));
            }
        }

        final Iterator iter3 = _Iterable.iterator(list);
        while (iter3.hasNext()) {
            final RootFileSelection selection = (RootFileSelection) iter3.next();
            // Unlike the add step, which builds its environment from the selection's root, the
            // update uses the environment the change context creates for the selection.
            final FileSyncContext syncContext = req.createCommandEnvironment(selection);
            final UpdateCommand command;
            (command = selection.hasFiles() ? UpdateCommand.forFiles(selection.getFilteredFiles((EntryFilter) null)) : UpdateCommand.forFile(selection.getParent())).getOptions().enableRecursive(true);
            this.dialog.writeSettings(command);
            chain.addAction(new ForwardingCommandRunner(command, syncContext, this.mainWindow.getCurrentDocument()));
        }

        RefreshJob.scheduleNodes(list, this.mainWindow.getAppState(), chain);
        if (this.dialog.isRefreshChecked()) {
            final List all;
            RemoteStateRefresher.scheduleStateLoad(all = req.collectAll(), this.mainWindow, chain);
        }
        return chain;
    }

    /**
     * Collects the paths of the missing or removed directories from the given
     * directory upwards, outermost first.
     */
    private void collectMissingDirectories(WorkingDirectoryNode directory, WorkingDirectoryNode root, List list) {
        DirectoryState state = directory.getState();
        if (state != DirectoryState.REMOVE_ONLY && state != DirectoryState.MISSING)
            return;

        // Recursing before adding puts outer directories first, and the climb stops at the first
        // parent that is neither missing nor remove-only. Example: file a/b/x.c with a and b
        // missing adds a, then a/b; a second file a/b/y.c finds both already listed and adds
        // nothing.
        collectMissingDirectories(directory.getParent(), root, list);

        final RemotePath path = TreeUtils.relativeRemotePath(root, directory);
        if (list.contains(path))
            return;
        list.add(path);
    }
}

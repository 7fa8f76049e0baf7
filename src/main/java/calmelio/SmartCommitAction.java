/*
 * Commits either the files of one selected classic directory or the entries of a selected change
 * set. isSelectable decides when the action is enabled. applySelection runs the checks and
 * confirmations, then commitFiles groups the files by root. buildCommit fills a TaskChain in a
 * fixed order: removes, adds, the commit, a refresh, and optionally a remote state load. The
 * finished chain is handed to a dialog factory from the window. One SmartCommitPage is created
 * lazily and reused, so each call must initialize it again.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class SmartCommitAction extends SelectionDependentAction
{
    private final TreeStateManager project;
    private final MainWindow context;
    private final FilterFlags filter;
    private SmartCommitPage commitDialog;

    public SmartCommitAction(TreeStateManager project, MainWindow context)
    {
        this.project = Preconditions.requireNonNull(project);
        this.context = Preconditions.requireNonNull(context);
        setSmallIcon(IconCache.getInstance().getSmartCommitIcon());

        // Accepts or rejects the status flags of a single selected classic directory in
        // isSelectable; each allow call widens what is accepted.
        filter = new FilterFlags();
        filter.allowAllTypes();
        filter.allowL();
        filter.allowD();
        filter.allowA();
        filter.allowB();
        filter.allowF();
        filter.allowG();
        filter.allowE();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext request)
    {
        if (request == null)
            return false;

        ChangeSetNode node = request.getSource();
        if (node.isClassicDirectory()) {
            // Classic directory: needs a single selection accepted by the filter
            if (!request.isSingleSelected())
                return false;

            NodeStatusFlags dir = request.getSelection();
            return filter.accept(dir);
        }

        // A change set node enables the action only with a secondary selection and at least one
        // entry, so an empty change set leaves it disabled.
        if (request.hasSecondary() && node.isChangeSetNode()) {
            // Change set node: needs at least one entry
            if (node.getChangeSet().size() > 0)
                return true;
            return false;
        }

        return false;
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext request)
    {
        ChangeSetNode node = request.getSource();
        if (node.isClassicDirectory()) {
            // Commit files from classic (selected) directory
            if (!CommitAction.confirmChangeSets(
                request.getFolder(), request.getItems(),
                context.getPreferencesStore(), project.getCurrentSelection()))
            {
                return;
            }

            // The message is null here. Holding Shift when triggering passes skipDialog, so
            // buildCommit calls doWork directly instead of showing the page.
            commitFiles(null, request.getItems(), isShiftDown());

        } else if (node.isChangeSetNode()) {
            // Commit files from change set selection
            MessageHolder node2 = node.getChangeSet();

            Set files = node2.getItems();
            // Restates the non-empty rule that isSelectable already enforces for change set nodes.
            Preconditions.check(files.size() > 0, "");
            boolean unresolvedConflict = false;
            // One conflicted file is enough to ask, so the loop stops at the first.
            for (Iterator it = files.iterator(); it.hasNext();) {
                WorkingFileNode file = (WorkingFileNode) it.next();
                if (file.getStatus() == LocalFileStatus.CONFLICT) {
                    unresolvedConflict = true;
                    break;
                }
            }

            // If runTask returns false, nothing is committed and no job is built.
            if (unresolvedConflict && !UiResources.runTask(
                "Smart Commit",
                "Some of the files to commit seem to have unresolved conflicts. " +
                    "Do you want to proceed?",
                "Conflicts should be resolved before commit.",
                "Continue",
                false, context.getPreferencesStore()))
                return;

            String message = node2.getFullMessage();
            // Change set commits always show the page, prefilled with the change set's full
            // message.
            commitFiles(message, files, false);
        }
    }

    private void commitFiles(
        String message, Collection files, boolean skipDialog)
    {
        // The grouped result is used both as a Collection and through _Iterable, so buildCommit
        // casts it as needed.
        Object nodes = RootFileSelection.groupByRoot(files, true);

        final Applier runner = buildCommit(nodes, message, skipDialog);
        // A null runner means the page was cancelled or failed, and nothing is registered.
        if (runner == null)
            return;

        ListenerRegistry dialogs = context.createDialogFactory();
        dialogs.addEventListener(runner);
    }

    private Applier buildCommit(
        Object nodes, String message, boolean skipDialog)
    {
        if (commitDialog == null)
            commitDialog = new SmartCommitPage(context.getPreferencesStore());

        Collection collectFiles = (Collection) nodes;

        // Needed on every call because the page is reused across commits.
        commitDialog.initialize(nodes, message, context, collectFiles);
        // With skipDialog set, a UserInputException from doWork cancels the commit. Otherwise the
        // dialog must report success through UiResources.
        if (skipDialog) {
            try {
                commitDialog.doWork();
            } catch (UserInputException configException) {
                return null;
            }
        } else {
            if (!UiResources.isTaskSucceeded(
                commitDialog, context.getPreferencesStore()))
                return null;
        }

        // Read only after the page succeeded; it decides whether the remote state load ends the
        // chain.
        boolean refreshRemote = commitDialog.isRefreshRemote();

        final TaskChain job =
            new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());

        OutputSink sink = context.getCurrentDocument();
        ViewKey viewKey = context.getEventHandler().getConfig().getNavigator();
        ResultHandler3 ctx = context.getPreferencesStore();

        for (Iterator it = _Iterable.iterator(nodes); it.hasNext();) {
            RootFileSelection group = (RootFileSelection) it.next();

            // Roots whose files fail the predicate add no remove command.
            Collection missingFiles =
                group.getFilteredFiles(new ConstantStatePredicate(this));
            if (missingFiles.isEmpty())
                continue;

            RemoveCommand removeCommand = new RemoveCommand(missingFiles);
            FileSyncContext operationContext = FileSyncContext.create(
                group.getRoot(), sink, ctx, viewKey, context);
            job.addAction(new TrackingCommandAdapter(removeCommand, operationContext, sink));
        }

        GlobalPreferences preferences = context.getApplication().getPreferences();
        List nodes3 = RevisionLoader.collectNodes(nodes, new EnvironmentFilter(preferences),
            new SelectedStateFilter(this), context);
        // Add commands follow the removes and precede the commit, so the order of these calls is
        // the order of the chain.
        AddFilesCommand.addCommands(nodes3, context.getCurrentDocument(), job);

        CommitAction.applyToFiles(nodes, new VisibleStateFilter(this),
            commitDialog, context, refreshRemote, job);

        // Scheduled after the commit so the refresh sees its result.
        RefreshJob.scheduleNodes(nodes, context.getAppState(), job);

        if (refreshRemote)
            RemoteStateRefresher.scheduleStateLoad(nodes, context, job);

        return job;
    }
}

package calmelio;

import java.util.Collection;
import java.util.List;

/**
 * Implements the create-tags action.
 */
public final class RevisionTreeBuilder extends SelectionDependentAction {
    private final MainWindow context;
    private AddTagPanel fileTree;
    private final FilterFlags fileFilter;

    /**
     * The filter rejects the modified, locally added, unknown, merged, patched and removed
     * statuses, so only a single file with none of them can be tagged.
     */
    public RevisionTreeBuilder(MainWindow context) {
        this.context = Preconditions.requireNonNull(context);
        setSmallIcon(IconCache.getInstance().getAddTagIcon());
        fileFilter = new FilterFlags();
        fileFilter.excludeModified();
        fileFilter.excludeLocallyAdded();
        fileFilter.excludeUnknown();
        fileFilter.excludeMerged();
        fileFilter.excludePatched();
        fileFilter.excludeRemoved();
    }

    /**
     * A null selection disables the action. A single file must pass the status filter; a multiple
     * selection needs a secondary selection that is refreshable.
     */
    protected final boolean isSelectable(TreeTableSelectionHandler toggle, ChangeContext selection) {
        if (selection == null) {
            return false;
        }
        if (selection.isSingleSelected()) {
            // single file
            // check if file status matches
            return fileFilter.accept(selection.getSelection());
        } else {
            if (selection.hasSecondary()) {
                return selection.isRefreshable();
            }
            return false;
        }
    }

    protected final void applySelection(TreeTableSelectionHandler formatter, ChangeContext selection) {
        // The panel is created on first use and reused by later invocations.
        if (fileTree == null) {
            fileTree = new AddTagPanel(context.getPreferencesStore());
        }
        fileTree.performAction(selection, context);

        TaskChain result;
        // If the dialog is cancelled, result stays null and nothing is started.
        if (!UiResources.isTaskSucceeded(fileTree, context.getPreferencesStore())) {
            result = null;
        } else {
            String tagName = fileTree.getTagName();
            boolean remoteTag = fileTree.isRemoteTag();
            String revisionTag = fileTree.getRevisionTag();
            String revisionDate = fileTree.getRevisionDate();
            boolean moveTag = fileTree.isMoveTag();
            boolean checkUnmodified = fileTree.isCheckUnmodified();
            boolean tagBaseRevisions = fileTree.isTagBaseRevisions();
            result = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
            // Remote tagging covers only versioned entries, and each must have a repository
            // revision, which the check enforces.
            if (remoteTag) {
                for (SelectedEntry entry : (List<SelectedEntry>) selection.getVersionedEntries()) {
                    FileSyncContext syncContext = selection.getSyncContext(entry);
                    Preconditions.check(!entry.isLocalOnly(), "");
                    Collection revisions = RevisionSets.collectRevisions(entry.getRevision());
                    RemoteTagCommand command = RemoteTagCommands.create(entry.getFile(), tagName, revisionTag, revisionDate, revisions);
                    result.add(new RemoteTagTask(command, syncContext, context.getOutputHandler()));
                }
            } else {
                // Base-revision tag tasks are queued before the working-copy tag tasks, so they
                // run first in the same chain.
                if (tagBaseRevisions) {
                    for (SelectedEntry entry : (List<SelectedEntry>) selection.getVersionedEntries()) {
                        FileSyncContext syncContext = selection.getSyncContext(entry);
                        Preconditions.check(!entry.isLocalOnly(), "");
                        RevisionInfo revision = entry.getRevision();
                        result.add(RevisionTagTasks.create(entry.getFile(), tagName, false, revision, syncContext, context.getOutputHandler()));
                    }
                }
                // Local-only entries are tagged through their local file, resolved with a null
                // resolver.
                for (SelectedEntry entry : (List<SelectedEntry>) selection.getEntries()) {
                    FileSyncContext syncContext = selection.getSyncContext(entry);
                    TagCommand command = entry.isLocalOnly()
                            ? TagCommand.create(entry.getLocalFile((FileResolver) null), tagName)
                            : TagCommand.create(entry.getFile(), tagName);
                    // This is a plain tag that never deletes or branches; move and the unmodified
                    // check come from the dialog.
                    command.setDelete(false);
                    command.setBranch(false);
                    command.setMove(moveTag);
                    command.setCheckUnmodified(checkUnmodified);
                    result.add(new TagTask(command, syncContext, context.getOutputHandler()));
                }
            }
            // The refresh is appended last, so it runs after all tag tasks, and only when
            // connected with tag auto-refresh enabled.
            if (context.getConnection().isConnected() && context.getWorkspace().getSettings().getTagSettings().getAutoRefresh().isEnabled()) {
                RefreshTasks.appendRefresh(selection, context, result);
            }
        }
        if (result == null) {
            return;
        }

        context.createDialogFactory().addEventListener(result);
    }
}

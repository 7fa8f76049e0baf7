/*
 * Action that tags the current selection. It is selectable for a single item that passes a status
 * filter, or for a multiple selection that has a secondary part and is refreshable. Running it
 * shows a tag panel that is created once and reused. Once the panel succeeds, commands are queued
 * in a TaskChain: remote tag commands with the chosen revision or date, or else per-file tag
 * commands, optionally preceded by per-directory actions. Refresh rules may be appended before the
 * chain goes to a new dialog factory.
 */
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

    public RevisionTreeBuilder(MainWindow context) {
        this.context = Preconditions.requireNonNull(context);
        setSmallIcon(IconCache.getInstance().getAddTagIcon());
        // A single selection qualifies only if its status passes every one of these exclusions.
        fileFilter = new FilterFlags();
        fileFilter.excludeModified();
        fileFilter.excludeLocallyAdded();
        fileFilter.excludeUnknown();
        fileFilter.excludeMerged();
        fileFilter.excludePatched();
        fileFilter.excludeRemoved();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler toggle, ChangeContext selection) {
        if (selection == null) {
            return false;
        }
        if (selection.isSingleSelected()) {
            // single file
            // check if file status matches
            return fileFilter.accept(selection.getSelection());
        } else {
            // A multiple selection without a secondary part is never selectable; with one,
            // refreshability decides.
            if (selection.hasSecondary()) {
                return selection.isRefreshable();
            }
            return false;
        }
    }

    protected final void applySelection(TreeTableSelectionHandler formatter, ChangeContext selection) {
        // Created on first use and reused on every later run of the action.
        if (fileTree == null) {
            fileTree = new AddTagPanel(context.getPreferencesStore());
        }
        fileTree.performAction(selection, context);

        TaskChain result;
        // If the panel did not succeed, result stays null and the method returns without queueing
        // anything.
        if (!UiResources.isTaskSucceeded(fileTree, context.getPreferencesStore())) {
            result = null;
        } else {
            String tagName = fileTree.getLabel();
            // The value from isDefaultUnselected chooses between the remote branch and the
            // working-copy branch below.
            boolean remoteTag = fileTree.isDefaultUnselected();
            String revisionTag = fileTree.getTagName();
            String revisionDate = fileTree.getDateValue();
            boolean moveTag = fileTree.isMoveTagSelected();
            boolean checkUnmodified = fileTree.isCheckNotModifiedSelected();
            boolean tagBaseRevisions = fileTree.isEnsureUniqueSelected();
            result = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
            // Remote tagging (rtag) covers whole directories, which the check enforces.
            if (remoteTag) {
                for (RootFileSelection entry : (List<RootFileSelection>) selection.collectAll()) {
                    FileSyncContext syncContext = selection.createCommandEnvironment(entry);
                    // Each entry is checked to have no files, and the check carries an empty
                    // message.
                    Preconditions.check(!entry.hasFiles(), "");
                    Collection revisions = TreeUtils.collectAllFiles(entry.getBase());
                    CvsCommand command = RemoteTagCommand.createWithDate(entry.getParent(), tagName, revisionTag, revisionDate, revisions);
                    result.addAction(new ForwardingCommandRunner(command, syncContext, context.getCurrentDocument()));
                }
            } else {
                // With ensure-unique, the tag is first removed from every file of the directories
                // (rtag -d), queued before the working-copy tag tasks, so it runs first.
                if (tagBaseRevisions) {
                    for (RootFileSelection entry : (List<RootFileSelection>) selection.collectAll()) {
                        FileSyncContext syncContext = selection.createCommandEnvironment(entry);
                        Preconditions.check(!entry.hasFiles(), "");
                        WorkingDirectoryNode revision = entry.getBase();
                        result.addAction(TransactionalAction.create(entry.getParent(), tagName, false, revision, syncContext, context.getCurrentDocument()));
                    }
                }
                // The selected files are tagged, or the parent when the selection has no files.
                for (RootFileSelection entry : (List<RootFileSelection>) selection.collectFiles()) {
                    FileSyncContext syncContext = selection.createCommandEnvironment(entry);
                    TagCommand command = entry.hasFiles()
                            ? TagCommand.forFiles(entry.getFilteredFiles((EntryFilter) null), tagName)
                            : TagCommand.forFile(entry.getParent(), tagName);
                    // Tags are created rather than deleted and are not branches. The move option
                    // maps to force and the unmodified check maps to the check-out flag.
                    command.setDeleteTag(false);
                    command.setBranch(false);
                    command.setForce(moveTag);
                    command.setCheckOut(checkUnmodified);
                    result.addAction(new ForwardingCommandRunner(command, syncContext, context.getCurrentDocument()));
                }
            }
            // Refresh rules are added to the same chain only if the edit defaults hold remote
            // state and refresh-after-tag is enabled, so they are queued after the tag commands.
            if (context.getEditDefaults().hasRemoteState() && context.getApplication().getPreferences().getActionSettings().getRemoteStateSettings().isRefreshAfterTag()) {
                MatchRule.createRules(selection, context, result);
            }
        }
        if (result == null) {
            return;
        }

        context.createDialogFactory().addEventListener(result);
    }
}

/*
 * Creates a branch tag for the current tree-table selection, and can switch the selected files
 * onto it. Enablement follows the same rules as the tag removal action: a single selection is
 * checked against the constructor's filter, and any other context needs a secondary part and must
 * be refreshable. applySelection shows a CreateBranchDialog that is created once and then reused.
 * After the dialog succeeds, applySelection fills one TaskChain with the tag tasks, then any
 * update tasks, any remote-state refresh rules and a refresh job. The chain is then handed to the
 * dialog factory.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

public final class RevisionCompareAction extends SelectionDependentAction
{
    private final MainWindow project;

    private final FilterFlags fileFilter;

    /**
     * Null until the first applySelection; the same dialog is reused on later runs.
     */
    private CreateBranchDialog compareState;

    public RevisionCompareAction(MainWindow window) {
        project = Preconditions.requireNonNull(window);
        // This filter alone decides whether a single selection enables the action.
        fileFilter = new FilterFlags();
        fileFilter.allowH();
        fileFilter.allowB();
        fileFilter.allowF();
        fileFilter.allowG();
        fileFilter.allowE();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        if (context == null) {
            return false;
        }
        if (context.isSingleSelected()) {
            return fileFilter.accept(context.getSelection());
        }
        if (context.hasSecondary()) {
            return context.isRefreshable();
        }
        return false;
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        if (compareState == null) {
            compareState = new CreateBranchDialog(project.getPreferencesStore());
        }
        compareState.performAction(context, project);
        Object result;
        // If the dialog did not succeed, the result stays null and nothing is queued or
        // registered.
        if (!UiResources.isTaskSucceeded(compareState, project.getPreferencesStore())) {
            result = null;
        }
        else {
            String tagName = compareState.getTagName();
            String branchName = compareState.getBranchName();
            boolean switchToBranch = compareState.isSwitchToBranch();
            TaskChain tasks = new TaskChain(project.getApplication().getEventHandler(), project.getPreferencesStore());
            // When the dialog returns a branch name, whole roots from collectAll are handled, with
            // one RemoteTagCommand each built from the tag and branch names.
            if (branchName != null) {
                for (RootFileSelection selection : (List<RootFileSelection>)context.collectAll()) {
                    FileSyncContext request = context.createCommandEnvironment(selection);
                    // This path requires each root to carry no explicit file list, and the check
                    // fails otherwise.
                    Preconditions.check(!selection.hasFiles(), "");
                    // Every file under the root's base is collected and handed to the command.
                    Collection base = TreeUtils.collectAllFiles(selection.getBase());
                    CvsCommand command = RemoteTagCommand.createWithRevision(selection.getParent(), tagName, branchName, base);
                    tasks.addAction(new ExecutionHandler(command, request, project.getCurrentDocument()));
                }
            }
            else {
                for (RootFileSelection selection : (List<RootFileSelection>)context.collectFiles()) {
                    FileSyncContext request = context.createCommandEnvironment(selection);
                    TagCommand tagCommand;
                    (tagCommand = selection.hasFiles() ? TagCommand.forFiles(selection.getFilteredFiles(null), tagName) : TagCommand.forFile(selection.getParent(), tagName)).setDeleteTag(false);
                    // Without a branch name, each file selection gets a TagCommand marked as a
                    // branch and not as a deletion, limited to its filtered files when it has any.
                    tagCommand.setBranch(true);
                    // The not-modified option is read from the dialog for each selection rather
                    // than once.
                    tagCommand.setCheckOut(compareState.isCheckNotModified());
                    tasks.addAction(new ExecutionHandler(tagCommand, request, project.getCurrentDocument()));
                }
            }
            // Switching adds one update per file selection, labelled with the new tag name and
            // with the prune, reset and checkout flags set, after all tag tasks in the chain.
            if (switchToBranch) {
                for (RootFileSelection selection : (List<RootFileSelection>)context.collectFiles()) {
                    FileSyncContext request = context.createCommandEnvironment(selection);
                    UpdateCommand updateCommand;
                    updateCommand = selection.hasFiles() ? UpdateCommand.forFiles(selection.getFilteredFiles(null)) : UpdateCommand.forFile(selection.getParent());
                    updateCommand.setPruneFlag(true);
                    updateCommand.setResetFlag(true);
                    updateCommand.setCheckoutFlag(true);
                    updateCommand.setLabel(tagName);
                    tasks.addAction(new ForwardingCommandRunner(updateCommand, request, project.getCurrentDocument()));
                }
            }
            // Unlike the tag removal action, the remote-state settings are looked up again on each
            // run instead of being stored in a field.
            if (project.getEditDefaults().hasRemoteState() && project.getApplication().getPreferences().getActionSettings().getRemoteStateSettings().isRefreshAfterTag()) {
                MatchRule.createRules(context, project, tasks);
            }
            // The refresh job for the context's folder and items is added to the same chain as the
            // tag and update tasks.
            RefreshJob.scheduleRefresh(context.getFolder(), context.getItems(), project.getAppState(), tasks);
            result = tasks;
        }
        TaskChain chain;
        // A chain exists only after the dialog succeeded, so only then is it registered with the
        // dialog factory.
        if ((chain = (TaskChain)result) != null) {
            project.createDialogFactory().addEventListener(chain);
        }
    }
}

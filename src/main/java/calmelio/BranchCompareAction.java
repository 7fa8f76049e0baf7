/*
 * Deletes a tag from the files or roots in the current tree-table selection. isSelectable enables
 * the action for a single selection that the filter built in the constructor accepts, or otherwise
 * for a context that has a secondary part and is refreshable. applySelection shows a
 * RemoveTagPanel that is created once and then reused. When the panel reports success, each
 * selected root is turned into a queued task in one TaskChain. An optional remote-state refresh is
 * added, and the chain is handed to the window's dialog factory.
 */
package calmelio;

import java.util.List;

public final class BranchCompareAction extends SelectionDependentAction
{
    private final MainWindow project;

    private final FilterFlags fileFilter;

    private final RemoteStateSettings settings;

    /**
     * Null until the first applySelection, then reused, so every later run reopens the same panel
     * instance.
     */
    private RemoveTagPanel compareState;

    public BranchCompareAction(MainWindow window) {
        // The window is needed in every later step, so a null window is rejected here rather than
        // on first use.
        project = Preconditions.requireNonNull(window);
        // The settings object is looked up once, but its refresh-after-tag flag is read again on
        // each run.
        settings = window.getApplication().getPreferences().getActionSettings().getRemoteStateSettings();
        setSmallIcon(IconCache.getInstance().getRemoveTagIcon());
        fileFilter = new FilterFlags();
        fileFilter.allowH();
        fileFilter.allowA();
        fileFilter.allowB();
        fileFilter.allowF();
        fileFilter.allowG();
        fileFilter.allowE();
    }

    /**
     * A null context disables the action; a single selection is judged only by the filter, and any
     * other selection needs both a secondary part and a refreshable context.
     */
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
            compareState = new RemoveTagPanel(project.getPreferencesStore());
        }
        // The panel is shown for this context first; its outcome is then read through
        // UiResources.isTaskSucceeded, and nothing is queued unless that check passes.
        compareState.performAction(context, project);
        Object result;
        if (!UiResources.isTaskSucceeded(compareState, project.getPreferencesStore())) {
            result = null;
        }
        else {
            String tagName = compareState.getLabel();
            boolean forceRemove = compareState.isForceRemove();
            boolean removeFromUnavailable = compareState.isRemoveFromUnavailable();
            boolean checkNotModified = compareState.isCheckNotModified();
            TaskChain tasks = new TaskChain(project.getApplication().getEventHandler(), project.getPreferencesStore());
            // The remove-from-unavailable case works on whole roots from collectAll and builds a
            // TransactionalAction from the root's parent and base, instead of one TagCommand per
            // file selection.
            if (removeFromUnavailable) {
                for (RootFileSelection selection : (List<RootFileSelection>)context.collectAll()) {
                    FileSyncContext request = context.createCommandEnvironment(selection);
                    // This path requires every root to carry no explicit file list, and the check
                    // fails otherwise.
                    Preconditions.check(!selection.hasFiles(), "");
                    tasks.addAction(TransactionalAction.create(selection.getParent(), tagName, forceRemove, selection.getBase(), request, project.getCurrentDocument()));
                }
            }
            else {
                // A selection with files tags just its filtered files; one without files tags its
                // parent as a whole, and in both cases the command is set to delete the tag.
                for (RootFileSelection selection : (List<RootFileSelection>)context.collectFiles()) {
                    FileSyncContext request = context.createCommandEnvironment(selection);
                    TagCommand tagCommand;
                    (tagCommand = selection.hasFiles() ? TagCommand.forFiles(selection.getFilteredFiles(null), tagName) : TagCommand.forFile(selection.getParent(), tagName)).setDeleteTag(true);
                    // The panel's not-modified option maps to setCheckOut and its force option to
                    // setClearBranch; in the other branch the force option goes straight into
                    // TransactionalAction.create instead.
                    tagCommand.setCheckOut(checkNotModified);
                    tagCommand.setClearBranch(forceRemove);
                    tasks.addAction(TransactionalAction.create(tagCommand, request, project.getCurrentDocument()));
                }
            }
            // Refresh rules are added after all tag tasks, and only when the edit defaults have
            // remote state and the settings ask for a refresh after tagging.
            if (project.getEditDefaults().hasRemoteState() && settings.isRefreshAfterTag()) {
                MatchRule.createRules(context, project, tasks);
            }
            result = tasks;
        }
        TaskChain chain;
        // The result is null only when the panel did not succeed, so a chain is registered only
        // after a confirmed panel.
        if ((chain = (TaskChain)result) != null) {
            project.createDialogFactory().addEventListener(chain);
        }
    }
}

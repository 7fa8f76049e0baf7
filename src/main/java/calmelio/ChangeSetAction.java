/*
 * Opens a tag browser for the files under the parent node of a selected change. isSelectable
 * enables the action only when that parent node exists. applySelection collects the node's files,
 * turns them into sources, and builds a JobLauncher that uses the history of the change's owner
 * before opening the browser.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

public final class ChangeSetAction extends SelectionDependentAction {
    private final MainWindow context;

    public ChangeSetAction(MainWindow context) {
        Preconditions.requireNonNull(context);
        this.context = context;
    }

    protected final boolean isSelectable(
        final TreeTableSelectionHandler selectionHandler, final ChangeContext ai) {
        // A null context means nothing is selected, so the action stays disabled.
        if (ai == null)
            return false;

        final WorkingDirectoryNode file = ai.getParentNode();
        return (file != null);
    }

    protected final void applySelection(
        final TreeTableSelectionHandler selectionHandler, final ChangeContext ai) {
        final WorkingDirectoryNode file = ai.getParentNode();
        // Relies on isSelectable having returned true; a null parent node fails this check.
        Preconditions.requireNonNull(file);

        final List fns = RootFileSelection.collectFiles(file, true, true, true);
        final Collection source = Source.fromItems(fns, context, context.getPreferencesStore());

        final DelegatingListener jdListener = new DelegatingListener(context
                .createDialogFactory());
        final JobLauncher job = new JobLauncher(source, jdListener, context
                .getRepositoryFacade(), context.getApplication(), ai.getOwner().getHistory());

        TagBrowserOpener.open(job, context
                .getPreferencesStore());
    }
}

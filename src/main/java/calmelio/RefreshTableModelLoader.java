/*
 * Action that asks for a keyword expansion mode and then runs a keyword substitution command for
 * each root group of the selected items. Each group becomes a ScopedHandler in one TaskChain. The
 * grouped nodes are scheduled for refresh with that chain, and the chain is then registered as an
 * event listener on the project's dialog factory.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class RefreshTableModelLoader extends SelectionDependentAction
{
    private final KeywordModeDialogPage cache = new KeywordModeDialogPage();
    private final MainWindow project;
    private final FilterFlags filter;

    public RefreshTableModelLoader(MainWindow project)
    {
        this.project = Preconditions.requireNonNull(project);
        filter = new FilterFlags();
        filter.setDefaultFilter();
    }

    protected final boolean isSelectable(
        TreeTableSelectionHandler handler, ChangeContext changeContext)
    {
        // A null context or a selection of more than one item disables the action; otherwise the
        // default filter decides.
        if (changeContext == null)
        {
            return false;
        }
        if (! changeContext.isSingleSelected())
        {
            return false;
        }
        return filter.accept(changeContext.getSelection());
    }

    protected final void applySelection(
        TreeTableSelectionHandler handler, ChangeContext changeContext)
    {
        // When UiResources reports that the mode page did not succeed, the action stops before it
        // builds any command.
        if (!UiResources.isTaskSucceeded(cache, project.getPreferencesStore()))
        {
            return;
        }
        KeywordExpansion mode = cache.getValue();
        // Grouping by root gives each command only the files under one root, each with its own
        // command environment.
        List groupedSelection = RootFileSelection.groupByRoot(changeContext.getItems(), true);
        TaskChain list  = new TaskChain(
            this.project.getApplication().getEventHandler(),
            this.project.getPreferencesStore());
        for(Iterator it = groupedSelection.iterator(); it.hasNext();)
        {
            RootFileSelection part = (RootFileSelection) it.next();
            KeywordSubstCommand cCmd = new KeywordSubstCommand(
                part.getFilteredFiles(null), mode);
            list.addAction(new ScopedHandler(cCmd,
                changeContext.createCommandEnvironment(part),
                this.project.getCurrentDocument()));
        }
        // Scheduling uses the same grouped list that the commands were built from.
        RefreshJob.scheduleNodes(
            groupedSelection, this.project.getAppState(), list);
        project.createDialogFactory().addEventListener(list);
    }
}

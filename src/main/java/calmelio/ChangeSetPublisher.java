/*
 * A selection-dependent action that, for a single selected entry the filter accepts, queues a
 * sticky reset followed by a refresh of the selected items. isSelectable decides availability.
 * applySelection builds a TaskChain, adds the reset step, hands the chain to the refresh scheduler
 * and then registers it as a listener on a dialog factory.
 */
package calmelio;

import java.util.Set;

public final class ChangeSetPublisher extends SelectionDependentAction
{
    private final MainWindow config;
    private final FilterFlags filter;

    public ChangeSetPublisher(MainWindow config)
    {
        this.config = Preconditions.requireNonNull(config);
        // The filter is configured once here and is only read afterwards by isSelectable.
        this.filter = new FilterFlags();
        this.filter.allowB();
        this.filter.allowG();
        this.filter.allowE();
    }

    /**
     * True only for a non-null context with a single selection that the filter accepts; null is
     * tested first so the later calls never run on it.
     */
    protected final boolean isSelectable(TreeTableSelectionHandler selectionHandler, ChangeContext context)
    {
        if (context == null)
        {
            return false;
        }
        else if (!context.isSingleSelected())
        {
            return false;
        }

        return this.filter.accept(context.getSelection());
    }

    protected final void applySelection(TreeTableSelectionHandler selectionHandler, ChangeContext context)
    {
        ResultHandler3 preferences = this.config.getPreferencesStore();
        Set items = context.getItems();
        // A fresh chain is built on each invocation, so steps from one run are never carried into
        // the next.
        TaskChain dispatcher = new TaskChain(this.config.getApplication().getEventHandler(), this.config.getPreferencesStore());

        // The sticky reset goes into the chain
        // before the refresh.
        dispatcher.addStep(StickyResetOperation.createKeepingFlags(items, context.getOwner().getRepositoryState().getState().getLineEndings(), this.getName(), preferences));
        RefreshJob.scheduleRefresh(context.getFolder(), items, this.config.getAppState(), dispatcher);
        this.config.createDialogFactory().addEventListener(dispatcher);
    }
}

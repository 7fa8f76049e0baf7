/*
 * Action that is enabled for a single selection passing a fixed filter, or for a multiple
 * selection that has secondary entries and can be refreshed. Running it starts an editors query
 * over the selection, then adds the same task chain as a listener on a new dialog factory.
 */
package calmelio;

public final class ExtractAction extends SelectionDependentAction {
    
    private final MainWindow window;
    private final FilterFlags filter;
    
    public ExtractAction(MainWindow window) {
        this.window = Preconditions.requireNonNull(window);
        // The filter is built once here from the four allow calls and is not changed afterwards;
        // isSelectable consults it only for single selections.
        final FilterFlags filter = new FilterFlags();
        filter.allowA();
        filter.allowB();
        filter.allowG();
        filter.allowE();
        this.filter = filter;
    }
    
    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext aggregator) {
        boolean selectable = false;
        if (aggregator == null) {
            selectable = false;
        } else if (aggregator.isSingleSelected()) {
            selectable = filter.accept(aggregator.getSelection());
        } else if (aggregator.hasSecondary()) {
            selectable = aggregator.isRefreshable();
        } else {
            selectable = false;
        }
        return selectable;
    }
    
    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext aggregator) {
        // One chain instance is handed to the query step and then registered as a listener, so
        // both refer to the same object for this run.
        final TaskChain pauseListener = new TaskChain(window.getApplication().getEventHandler(), window.getPreferencesStore());
        EditorsQueryStep.process(aggregator, window.getOpenFileInfo(), window.getCurrentDocument(), false, pauseListener);
        window.createDialogFactory().addEventListener(pauseListener);
    }
}

/*
 * Enables itself for a single selection that the built filter accepts, or for a multi-selection
 * that has a secondary part and is refreshable. When applied, it queues one WatchersCommand per
 * root file selection in a TaskChain and registers that chain as a listener on a new dialog
 * factory.
 */
package calmelio;

import java.util.Iterator;

public final class ChangeTableAction extends SelectionDependentAction {

    private final MainWindow owner;
    private final FilterFlags filter;

    public ChangeTableAction(MainWindow owner) {
        this.owner = Preconditions.requireNonNull(owner);
        // The filter is consulted only for single selections in isSelectable.
        this.filter = new FilterFlags();
        this.filter.allowH();
        this.filter.allowA();
        this.filter.allowB();
        this.filter.allowF();
        this.filter.allowG();
        this.filter.allowE();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        if (context == null) {
            return false;
        }
        if (context.isSingleSelected()) {
            return this.filter.accept(context.getSelection());
        }
        if (!context.hasSecondary()) {
            return false;
        }
        return context.isRefreshable();
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        TaskChain chain = new TaskChain(this.owner.getApplication().getEventHandler(), this.owner.getPreferencesStore());
        Iterator it = context.collectFiles().iterator();
        while (it.hasNext()) {
            RootFileSelection selection = (RootFileSelection) it.next();
            // A selection with files targets those files, fetched with a null EntryFilter; a
            // selection without files targets only its parent.
            WatchersCommand reverseCommand = selection.hasFiles() ? WatchersCommand.of(selection.getFilteredFiles((EntryFilter) null)) : WatchersCommand.ofSingle(selection.getParent());
            chain.addAction(CommandFactory.create(reverseCommand, context.createCommandEnvironment(selection)));
        }
        this.owner.createDialogFactory().addEventListener(chain);
    }

}

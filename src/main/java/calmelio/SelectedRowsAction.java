/*
 * Base for table actions on the selected rows. The action is available only for a non-empty
 * selection that isSelectable accepts. Performing it runs applySelection on the selected objects
 * and then selects them again.
 */
package calmelio;

import java.util.List;

/**
 * Base action that works on the selected rows of a table.
 */
abstract class SelectedRowsAction extends AbstractSelectionHandler {
    protected SelectedRowsAction(InsertEvent view) {
        super(view);
    }

    protected final void performOn(Observable subject) {
        final InsertEvent view = (InsertEvent) subject;
        final FileTable fileTable = view.getTable();
        List entries = TableSelections.getSelectedObjects(fileTable);
        this.applySelection(entries);
        // Selects the same objects again, so the selection follows them even if applySelection
        // changed the rows.
        TableSelections.selectObjects(fileTable, entries);
    }

    protected final boolean isAvailable(Observable subject) {
        final InsertEvent view = (InsertEvent) subject;
        final FileTable fileTable = view.getTable();
        final List entries = TableSelections.getSelectedObjects(fileTable);
        // An empty selection makes the action unavailable before isSelectable is asked, so
        // subclasses never see an empty list.
        if (entries.isEmpty())
            return false;
        return this.isSelectable(entries);
    }

    protected abstract boolean isSelectable(List selectionList);

    protected abstract void applySelection(List selectionList);

}

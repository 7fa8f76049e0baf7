/*
 * Removes every selected item from the profiles dialog's table model, then clears the table's
 * selection. It is enabled only while the selection event reports at least one item.
 */
package calmelio;

final class DeleteRowsAction extends AbstractSelectionHandler
{
    private RepositoryProfilesDialog table;

    DeleteRowsAction(RepositoryProfilesDialog table, InsertEvent evtSrc)
    {
        super(evtSrc);
        this.table = table;
    }

    protected void performOn(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        RepositoryProfilesDialog.getTableModel(table).getItems().removeAll(ld.getItems());
        // The selection is cleared after removal so that it names no rows that are gone.
        TableSelections.clearSelection2(RepositoryProfilesDialog.getTableModel(table).getTable());
    }

    protected boolean isAvailable(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        return ld.getCount() > 0;
    }
}

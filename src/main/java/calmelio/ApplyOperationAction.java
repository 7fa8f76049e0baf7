/*
 * Edit action for the selected ConnectionSpec in the repository profiles dialog. It is enabled
 * only while the selection event carries an item. When performed, it opens RepositoryEditDialog
 * with the dialog's store, application, repository facade and preferences.
 */
package calmelio;

final class ApplyOperationAction extends AbstractSelectionHandler
{
    private RepositoryProfilesDialog table;

    ApplyOperationAction(RepositoryProfilesDialog table, InsertEvent evtSrc)
    {
        super(evtSrc);
        this.table = table;
    }

    protected void performOn(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;

        final ConnectionSpec cs = (ConnectionSpec) ld.getItem();
        if (RepositoryEditDialog.showDialog(cs, RepositoryProfilesDialog.getRepositoryStore(table), RepositoryProfilesDialog.getContext(table).getApplication(),
            RepositoryProfilesDialog.getContext(table).getRepositoryFacade(), new ProfilesDialogHolder(table, null), RepositoryProfilesDialog.getContext(table).getPreferencesStore()))
        {
            // This runs only when showDialog returns true. The table is refreshed before the
            // reselect so that the edited spec is found among the updated rows.
            ld.getTable().getTableModel().fireDataChanged();
            TableSelections.selectObject(ld.getTable(), cs);
        }
    }

    protected boolean isAvailable(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        return ld.getItem() != null;
    }
}

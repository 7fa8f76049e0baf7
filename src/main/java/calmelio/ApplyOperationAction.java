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

        final ConnectionSpec cs = (ConnectionSpec) ld.getValue();
        // The table is refreshed and the spec reselected only if the dialog returns true. A full
        // data-changed event clears a JTable's selection, so reselecting restores it.
        if (RepositoryEditDialog.showDialog(cs, RepositoryProfilesDialog.getRepositoryStore(table), RepositoryProfilesDialog.getContext(table).getSettingsRoot(),
            RepositoryProfilesDialog.getContext(table).getRepositories(), new TFileHolder(table, null), RepositoryProfilesDialog.getContext(table).getEncryption()))
        {
            ld.getModel().fireTableDataChanged();
            TableSelections.selectObject(ld.getTable(), cs);
        }
    }

    protected boolean isAvailable(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        return ld.getValue() != null;
    }
}

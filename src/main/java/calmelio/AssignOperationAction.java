/*
 * Action that hands the selected ConnectionSpec to RepositoryProfilesDialog.addProfile for the
 * owning dialog. It is enabled only while the selection event carries an item.
 */
package calmelio;

final class AssignOperationAction extends AbstractSelectionHandler
{
    private RepositoryProfilesDialog table;

    AssignOperationAction(RepositoryProfilesDialog table, InsertEvent evtSrc)
    {
        super(evtSrc);
        this.table = table;
    }

    protected void performOn(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;

        final ConnectionSpec cs = (ConnectionSpec) ld.getItem();
        RepositoryProfilesDialog.addProfile(table, cs);
    }

    protected boolean isAvailable(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        return ld.getItem() != null;
    }
}

/*
 * Action that calls RepositoryProfilesDialog.addProfile with null for the owning dialog.
 * isAvailable always returns true, and the model argument is ignored.
 */
package calmelio;

final class ClearSelectionAction extends AbstractSelectionHandler
{
    private RepositoryProfilesDialog table;

    ClearSelectionAction(RepositoryProfilesDialog table, InsertEvent evtSrc)
    {
        super(evtSrc);
        this.table = table;
    }

    protected void performOn(Observable model)
    {
        RepositoryProfilesDialog.addProfile(table, null);
    }

    protected boolean isAvailable(Observable model)
    {
        return true;
    }
}

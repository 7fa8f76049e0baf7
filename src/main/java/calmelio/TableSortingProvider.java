/*
 * Supplies a new RepositoryList over the stored PersistentSetting each time createResult is
 * called.
 */
package calmelio;

final class TableSortingProvider implements ResultSupplier
{
    private PersistentSetting source;


    TableSortingProvider(ConnectionTypes setupGuide,
            PersistentSetting store)
    {
        this.source = store;
    }

    public final Persistable createResult() {
        return new RepositoryList(source);
    }

}

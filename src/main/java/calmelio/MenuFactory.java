/*
 * Supplies a new ChangeSetStore each time a result is requested.
 */
package calmelio;

final class MenuFactory
    implements ResultSupplier
{

    MenuFactory()
    {
    }


    public final Persistable createResult()
    {
        return new ChangeSetStore();
    }
}

/*
 * Builds a new SServerProtocol on the stored persistent setting for each createResult call.
 */
package calmelio;

final class TreeViewFactory implements ResultSupplier
{
    private PersistentSetting owner;

    TreeViewFactory(ConnectionTypes connectionTypes, PersistentSetting setting) {
        owner = setting;
    }

    public final Persistable createResult() {
        return new SServerProtocol(owner);
    }
}

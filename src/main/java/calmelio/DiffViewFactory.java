/*
 * Builds a new SshRepositoryLocation on the stored persistent setting for each createResult call.
 */
package calmelio;

final class DiffViewFactory implements ResultSupplier
{
    private PersistentSetting owner;

    DiffViewFactory(ConnectionTypes connectionTypes, PersistentSetting setting) {
        owner = setting;
    }

    public final Persistable createResult() {
        return new SshRepositoryLocation(owner);
    }
}

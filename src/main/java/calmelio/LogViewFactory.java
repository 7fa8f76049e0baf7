/*
 * Builds a new SshConnection on the stored persistent setting for each createResult call.
 */
package calmelio;

final class LogViewFactory implements ResultSupplier
{
    private PersistentSetting owner;

    LogViewFactory(ConnectionTypes connectionTypes, PersistentSetting setting) {
        owner = setting;
    }

    public final Persistable createResult() {
        return new SshConnection(owner);
    }
}

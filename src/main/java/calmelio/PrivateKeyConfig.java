/*
 * Opens CVS server connections over SSH with key authentication and keeps one SshClientManager
 * between calls. create asks for the password, builds a ConnectionProfile from it and the
 * connection options, and replaces the cached manager when its settings no longer match. It then
 * wraps the manager in a new CvsServerConnection. saveState and restoreState add the private key
 * file path to the state the superclass keeps.
 */
package calmelio;

/**
 * Configuration for secure connections.
 */
public final class PrivateKeyConfig extends FingerprintOption {
    public PrivateKeyConfig() {
    }

    public final Connection create(SshConnection connection, ConnectionOptions parameter,
                                       StreamWrapper wrapper, ResultHandler3 context,
                                       TransportFactory factory)
            throws CvsException {
        final Integer closeDelay = parameter.getSshDelayedCloseMillis();
        String password;
        try {
            // Cancelling the password prompt surfaces as AuthenticationCancelledException instead
            // of PasswordStoreCancelledException.
            password = StringUtils.nullToEmpty(
                    connection.getPassword().execute(new ErrorDisplay(context),
                                                 context));
        } catch (PasswordStoreCancelledException bx) {
            throw new AuthenticationCancelledException();
        }
        ConnectionProfile profile = new ConnectionProfile(connection.getUser(), connection.getHost(),
                connection.getPort(), parameter.getConnectionTimeoutMillis(),
                password, connection.getSshType(), connection.getPublicKey(),
                closeDelay, factory);
        // A manager whose settings do not match the new profile is closed and dropped, so the next
        // step builds a fresh one; a matching manager is reused.
        if (manager != null && !manager.getSettings().matches(profile)) {
            SshClientManager.requestClose(manager);
            manager = null;
        }
        if (manager == null) {
            manager = new SshClientManager(profile, new CredentialSaver(this, context),
                    SshKeyAuthentication.fromKeyFile(profile.getPassword(), privateKeyFile));
        }

        CvsServerConnection result = new CvsServerConnection(manager);
        result.execute(wrapper);

        return result;
    }

    public final String getPrivateKeyFile() {
        return privateKeyFile;
    }

    public final void setPrivateKeyFile(String file) {
        privateKeyFile = file;
    }

    public final void saveState(SettingsWriter setSM) {
        super.saveState(setSM);
        setSM.writeString("privateKeyFile", privateKeyFile);
    }

    public final void restoreState(SafePropertyReader safePropertyReader) throws CvsException4 {
        super.restoreState(safePropertyReader);
        // When the saved state has no entry, the key file path restores to null.
        privateKeyFile = safePropertyReader.getString("privateKeyFile", null);
    }

    private String privateKeyFile;
    private SshClientManager manager;
}

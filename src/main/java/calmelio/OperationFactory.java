package calmelio;

/**
 * Password (and keyboard-interactive) authentication for the ext method: like PrivateKeyConfig,
 * but without a private key, so the client manager logs in with the profile's password.
 */
public final class OperationFactory extends FingerprintOption {
    private SshClientManager manager;

    public final Connection create(SshConnection connection, ConnectionOptions parameter,
                                   StreamWrapper wrapper, ResultHandler3 context,
                                   TransportFactory factory)
            throws CvsException {
        String password;
        try {
            password = StringUtils.nullToEmpty(
                    connection.getPassword().execute(new ErrorDisplay(context), context));
        } catch (PasswordStoreCancelledException e) {
            throw new AuthenticationCancelledException();
        }
        ConnectionProfile profile = new ConnectionProfile(connection.getUser(), connection.getHost(),
                connection.getPort(), parameter.getConnectionTimeoutMillis(),
                password, connection.getSshType(), connection.getPublicKey(),
                parameter.getSshDelayedCloseMillis(), factory);
        // As in PrivateKeyConfig, the manager is reused while its settings match the profile.
        if (manager != null && !manager.getSettings().matches(profile)) {
            SshClientManager.requestClose(manager);
            manager = null;
        }
        if (manager == null) {
            manager = new SshClientManager(profile, new CredentialSaver(this, context), null);
        }
        CvsServerConnection result = new CvsServerConnection(manager);
        result.execute(wrapper);
        return result;
    }
}

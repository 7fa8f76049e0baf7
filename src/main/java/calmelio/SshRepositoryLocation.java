/*
 * SSH connection source that restores user, host, port and path from settings. It builds a fresh
 * SshConnection from them on every getConnectionSpec call. saveState writes nothing, so these
 * values come only from restoreState.
 */
package calmelio;

public final class SshRepositoryLocation extends ConnectionSpecSource {
    private final PersistentSetting context;
    private String user;
    private String host;
    private String path;
    private Integer port;

    public SshRepositoryLocation(PersistentSetting context) {
        this.context = context;
    }

    @Override
    public final ConnectionSpec getConnectionSpec() {
        OperationFactory factory = new OperationFactory();
        SshConnection connection = new SshConnection(this.context);
        connection.setUser(this.user);
        connection.setHost(this.host);
        connection.setPath(this.path);
        connection.setPort(this.port);

        // Each connection receives its own new OperationFactory as its settings.
        connection.setSettings(factory);
        return connection;
    }

    @Override
    public final void saveState(SettingsWriter writer) {
    }

    @Override
    public final void restoreState(SafePropertyReader settings) throws CvsException4 {
        // trimToNull turns blank or missing strings into null, and a missing port stays null, so
        // unset fields reach the connection as null.
        this.user = StringUtils.trimToNull(settings.getString("user", null));
        this.host = StringUtils.trimToNull(settings.getString("host", null));
        this.port = settings.getBoxedInteger("port", null);
        this.path = StringUtils.trimToNull(settings.getString("path", null));
    }
}

/*
 * SSH connection source that restores user, host, port and path from a property reader and builds
 * a new SshConnection from them on each getConnectionSpec call. All four fields stay null until
 * restoreState runs, and the connection is always built from the root setting given at
 * construction.
 */
package calmelio;

public final class SshConnectionSettings extends ConnectionSpecSource {

    private final PersistentSetting root;
    private String user;
    private String host;
    private String path;
    private Integer port;

    public SshConnectionSettings(PersistentSetting root) {
        this.root = root;
    }

    /**
     * Every call builds a new connection, so later changes to these fields do not reach
     * connections that were already handed out.
     */
    public final ConnectionSpec getConnectionSpec() {
        SshConnection connection = new SshConnection(this.root);
        connection.setUser(this.user);
        connection.setHost(this.host);
        connection.setPath(this.path);
        connection.setPort(this.port);
        return connection;
    }

    public final void saveState(SettingsWriter writer) {
    }

    public final void restoreState(SafePropertyReader reader) throws CvsException4 {
        this.user = StringUtils.trimToNull(reader.getString("user", null));
        this.host = StringUtils.trimToNull(reader.getString("host", null));
        // The port has no default; when no value is present it stays null.
        this.port = reader.getBoxedInteger("port", null);
        this.path = StringUtils.trimToNull(reader.getString("path", null));
        reader.getObject("sshClient", null);
        reader.getString("cvsServerCommand", null);
    }
}

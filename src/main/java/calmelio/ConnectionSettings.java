/*
 * Holds proxy settings and turns them into a transport factory, with state saved through a
 * SettingsWriter and restored from a SafePropertyReader. When disabled, connections go through
 * plain sockets. Otherwise the proxy type picks a SOCKS4, SOCKS5, SSL-Explorer or HTTP proxy
 * factory. The password is written through PasswordCodec encoding and decoded again on restore.
 */
package calmelio;

public final class ConnectionSettings
    implements Persistable {
    private boolean enabled;
    private ProxyType type;
    private String server;
    /**
     * The port starts at 8080, and restoreState keeps this value when no saved port is read.
     */
    private int port = 8080;
    private String user;
    private String password;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final ProxyType getType() {
        // A null type is set to HTTP here, so saveState always writes a type.
        if (type == null) {
            type = ProxyType.HTTP;
        }
        return type;
    }

    public final void setType(ProxyType type) {
        this.type = type;
    }

    public final String getServer() {
        return server;
    }

    public final void setServer(String server) {
        this.server = server;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final TransportFactory createConnection(ConditionCheck check) {
        if (!enabled) {
            return SocketTransportFactory.create(check);
        }
        // The field is compared directly, not through getType, so a null type falls through to the
        // HTTP connector, which matches the getter's default. SOCKS4 is given no password.
        if (type == ProxyType.SOCKS4) {
            return Socks4ProxyFactory.create(server, port, user, check);
        }
        if (type == ProxyType.SOCKS5) {
            return SocksProxyFactory.create(server, port, user, password, check);
        }
        if (type == ProxyType.SSL_EXPLORER) {
            return VpnSocketFactory.create(server, port, user, password, check);
        }
        return HttpProxyConnector.create(server, port, user, password, check);
    }

    public final void saveState(SettingsWriter writer) {
        writer.writeBoolean("enabled", enabled);
        ProxyType.writeType(writer, "type", getType());
        writer.writeString("server", server);
        writer.writeInt("port", port);
        writer.writeString("user", user);
        writer.writeString("password",
            PasswordCodec.getInstance().encode(password));
    }

    public final void restoreState(SafePropertyReader props)
        throws CvsException4 {
        // Each read falls back to the field's current value, so missing keys keep the defaults or
        // the earlier values.
        enabled = props.getBoolean("enabled", enabled);
        type = ProxyType.readType(props, "type", getType());
        server = props.getString("server", server);
        port = props.getInt("port", port);
        user = props.getString("user", user);
        password =
        PasswordCodec.getInstance()
            .decode(props.getString("password", password));
    }
}

package calmelio;

/**
 * The values an SSH client manager connects with: the account, the protocol choices, the close
 * delay of the cached connection and the transport to reach the host through.
 */
final class ConnectionProfile
{
    private final String user;
    private final String host;
    private final Integer port;
    private final int timeoutMillis;
    private final String password;
    private final SshType sshType;
    private final PublicKeyAlgorithm publicKey;
    private final Integer closeDelayMillis;
    private final TransportFactory transportFactory;

    ConnectionProfile(String user, String host, Integer port, int timeoutMillis, String password,
                      SshType sshType, PublicKeyAlgorithm publicKey, Integer closeDelayMillis,
                      TransportFactory transportFactory)
    {
        this.user = user;
        this.host = host;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
        this.password = password;
        this.sshType = sshType;
        this.publicKey = publicKey;
        this.closeDelayMillis = closeDelayMillis;
        this.transportFactory = transportFactory;
    }

    final String getUser()
    {
        return user;
    }

    final String getHostName()
    {
        return host;
    }

    /**
     * A null port means the SSH default, 22.
     */
    final int getPort()
    {
        return port == null ? 22 : port.intValue();
    }

    final int getTimeoutMillis()
    {
        return timeoutMillis;
    }

    final String getPassword()
    {
        return password;
    }

    final SshType getSshType()
    {
        return sshType;
    }

    final PublicKeyAlgorithm getPublicKey()
    {
        return publicKey;
    }

    /**
     * Null when connections are not cached: they close with their last session.
     */
    final Integer getCloseDelayMillis()
    {
        return closeDelayMillis;
    }

    final TransportFactory getTransportFactory()
    {
        return transportFactory;
    }

    /**
     * True when a connection made with this profile serves the other one too. The transport
     * factory is made anew for every command, so it is not compared.
     */
    final boolean matches(ConnectionProfile other)
    {
        return Comparisons.equalsNullSafe(user, other.user) && Comparisons.equalsNullSafe(host, other.host)
            && getPort() == other.getPort() && timeoutMillis == other.timeoutMillis
            && Comparisons.equalsNullSafe(password, other.password) && sshType == other.sshType
            && publicKey == other.publicKey && Comparisons.equalsNullSafe(closeDelayMillis, other.closeDelayMillis);
    }
}

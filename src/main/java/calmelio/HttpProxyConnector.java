/*
 * Creates SSH transports that tunnel through an HTTP proxy. connect asks the sshtools
 * HttpProxyTransport to reach the target host and port through the configured proxy, passing empty
 * strings for missing credentials, and then applies the socket timeout. openFile passes this
 * factory and the stored ConditionCheck to SshSocketConnection, which builds the connection over
 * it.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.HttpProxyTransport;

import java.io.IOException;

public final class HttpProxyConnector implements TransportFactory {
    private final String host;
    private final int port;
    private final String proxyUser;
    private final String proxyPassword;
    private final ConditionCheck serverFactory;

    public static TransportFactory create( String host, int port, String user, String password, ConditionCheck factory ) {
        return new HttpProxyConnector( host, port, user, password, factory );
    }

    private HttpProxyConnector( String host, int port, String user, String password, ConditionCheck factory ) {
        // Only the proxy host and the ConditionCheck are required. The port is not checked, and
        // null user or password values are accepted here and turned into empty strings by
        // nullToEmpty in connect.
        Preconditions.requireNonNull((Object)host);
        Preconditions.requireNonNull(factory);

        this.host = host;
        this.port = port;
        this.proxyUser = user;
        this.proxyPassword = password;
        this.serverFactory = factory;
    }

    public final SshTransport connect( String targetHost, int targetPort, int soTimeout ) throws IOException {
        HttpProxyTransport transport = HttpProxyTransport.connectViaProxy(
            targetHost,
            targetPort,
            host,
            port,
            StringUtils.nullToEmpty(proxyUser),
            StringUtils.nullToEmpty(proxyPassword),
            "J2SSH-Maverick"
        );

        transport.setSoTimeout( soTimeout );

        return transport;
    }

    public final StreamProvider openFile( String sshHost, int sshPort, int soTimeout ) {
        return SshSocketConnection.open( sshHost, sshPort, soTimeout, serverFactory, this );
    }
}

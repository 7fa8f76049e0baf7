/*
 * Builds SSH transports that reach their target through a SOCKS5 proxy. create stores the proxy
 * host and port, optional credentials and a host-key check. connect opens a SocksProxyTransport to
 * the target through the proxy and sets its socket timeout. openFile passes the target, the
 * timeout, the host-key check and this factory itself to SshSocketConnection.open.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocksProxyTransport;

import java.io.IOException;

public final class SocksProxyFactory implements TransportFactory
{
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    /**
     * Used only by openFile, which hands it to SshSocketConnection.
     */
    private final ConditionCheck hostKeyVerifier;
    
    public static TransportFactory create(final String host, final int port, final String user, final String password, final ConditionCheck hostKeyVerifier) {
        return new SocksProxyFactory(host, port, user, password, hostKeyVerifier);
    }
    
    private SocksProxyFactory(final String host, final int port, final String user, final String password, final ConditionCheck hostKeyVerifier) {
        super();
        // Proxy host and verifier are required, while user and password may be null.
        Preconditions.requireNonNull((Object) host);
        Preconditions.requireNonNull(hostKeyVerifier);
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.hostKeyVerifier = hostKeyVerifier;
    }
    
    public final SshTransport connect(final String targetHost, final int targetPort, final int soTimeout) throws IOException {
        // StringUtils.nullToEmpty converts a null user or password before it goes into the SOCKS5
        // connection.
        final SocksProxyTransport connectViaSocks5Proxy = SocksProxyTransport.connectViaSocks5Proxy(targetHost, targetPort, this.host, this.port, StringUtils.nullToEmpty(this.user), StringUtils.nullToEmpty(this.password));
        // The timeout is applied after the proxy connection is set up, so it governs later reads
        // on the transport rather than the connect itself.
        connectViaSocks5Proxy.setSoTimeout(soTimeout);
        return connectViaSocks5Proxy;
    }
    
    public final StreamProvider openFile(final String targetHost, final int targetPort, final int timeout) {
        return SshSocketConnection.open(targetHost, targetPort, timeout, this.hostKeyVerifier, this);
    }
}

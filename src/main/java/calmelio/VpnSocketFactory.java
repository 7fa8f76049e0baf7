/*
 * Supplies SSH transports that reach the target through a tunnel opened by an embedded VPN client.
 * The VPN endpoint, user and password are fixed at creation, while connect takes the target host
 * and port on each call. openFile hands this factory and the authenticator to
 * SshSocketConnection.open. A failure in connect leaves as an exception, checked or not, that
 * connect does not declare.
 */
package calmelio;

import com.maverick.http.HttpException;
import com.maverick.http.UnsupportedAuthenticationException;
import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocketWrapper;
import com.sslexplorer.vpn.embed.CancelledException;
import com.sslexplorer.vpn.embed.EmbeddedVPNClient;

import java.io.IOException;
import java.net.Socket;

public final class VpnSocketFactory implements TransportFactory {

    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final ConditionCheck authenticator;

    public static TransportFactory create(String host, int port, String user, String password, ConditionCheck authenticator) {
        return new VpnSocketFactory(host, port, user, password, authenticator);
    }

    private VpnSocketFactory(String host, int port, String user, String password, ConditionCheck authenticator) {
        Preconditions.requireNonNull(host);
        Preconditions.requireNonNull(authenticator);
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.authenticator = authenticator;
    }

    /**
     * The host and port parameters name the tunnel target and shadow the fields, which name the
     * VPN endpoint; user and password pass through StringUtils.nullToEmpty before login.
     */
    public final SshTransport connect(String host, int port, int timeout) {
        try {
            try {
                EmbeddedVPNClient client = EmbeddedVPNClient.connect(this.host, this.port, StringUtils.nullToEmpty(this.user), StringUtils.nullToEmpty(this.password));
                Socket tunnel = client.createTunnel(host, port);
                // The timeout becomes the socket's read timeout in milliseconds, where 0 means
                // wait without limit.
                tunnel.setSoTimeout(timeout);
                return new SocketWrapper(tunnel);
            } catch (CancelledException e) {
                throw new IOException(e.getMessage());
            } catch (UnsupportedAuthenticationException e) {
                throw new IOException(new StringBuffer().append("Unsupported authentication (details: ").append(e.getMessage()).toString());
            } catch (HttpException e) {
                throw new IOException(new StringBuffer().append("HTTP-problem (details: ").append(e.getMessage()).toString());
            }
        } catch (Throwable thrown) {
            // This also rethrows the IOExceptions built above, so callers receive a checked
            // IOException that connect does not declare.
            throw sneakyThrow(thrown);
        }
    }

    public final StreamProvider openFile(String host, int port, int timeout) {
        return SshSocketConnection.open(host, port, timeout, this.authenticator, this);
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown unchanged.
        throw (T) thrown;
    }

}

package calmelio;

import com.sshtools.net.SocketWrapper;
import com.sshtools.ssh.SshTransport;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Direct connections without a proxy: plain sockets for the SSH transport and for the stream
 * connections (pserver).
 */
public final class SocketTransportFactory implements TransportFactory {
    private final ConditionCheck cancelCheck;

    public static TransportFactory create(ConditionCheck cancelCheck) {
        return new SocketTransportFactory(cancelCheck);
    }

    private SocketTransportFactory(ConditionCheck cancelCheck) {
        Preconditions.requireNonNull(cancelCheck);
        this.cancelCheck = cancelCheck;
    }

    /**
     * Connects within the time-out; like the stream connections, a read waits at most the time-out
     * and gives up early once the cancel check is satisfied.
     */
    public final SshTransport connect(final String host, int port, final int timeout) throws IOException {
        final Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeout);
        socket.setSoTimeout(TimeoutRetryInputStream.SOCKET_TIMEOUT_MS);
        return new SocketWrapper(socket) {
            public InputStream getInputStream() throws IOException {
                return new TimeoutRetryInputStream(socket.getInputStream(), cancelCheck, timeout);
            }

            public String getHost() {
                return host;
            }
        };
    }

    public final StreamProvider openFile(String host, int port, int timeout) throws IOException {
        return SocketConnection.open(host, port, timeout, cancelCheck);
    }
}

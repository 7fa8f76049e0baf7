package calmelio;

import com.sshtools.net.SocketTransport;
import com.sshtools.ssh.SshTransport;

import java.io.IOException;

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

    public final SshTransport connect(String host, int port, int timeout) throws IOException {
        SocketTransport transport = new SocketTransport(host, port);
        transport.setSoTimeout(timeout);
        return transport;
    }

    public final StreamProvider openFile(String host, int port, int timeout) throws IOException {
        return SocketConnection.open(host, port, timeout, cancelCheck);
    }
}

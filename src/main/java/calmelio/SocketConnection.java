/*
 * Opens a TCP socket to host and port and exposes its streams. open applies an optional
 * receive-buffer size from a system property, connects with a 10-second timeout, and sets a read
 * timeout. It then wraps the socket input in a TimeoutRetryInputStream built with the listener and
 * buffer size. close releases the input stream, the output stream and the socket each on its own,
 * logs any failure, and nulls each field, so a second close does nothing. The stream getters
 * return null after close.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketConnection implements StreamProvider {
    private static final Logger2 LOG =
            ProviderRegistry.lookup("javacvs.socket");
    private final String host;
    private final int port;
    private final int bufferSize;
    private final ConditionCheck eventSink;
    /**
     * Null until open succeeds and again after close.
     */
    private InputStream inputStream;
    private OutputStream outputStream;
    private Socket socket;

    public static StreamProvider open(String host, int port, int bufferSize, ConditionCheck officerMessageListener) throws IOException {
        SocketConnection connection = new SocketConnection(host, port, bufferSize, officerMessageListener);
        try {
            connection.socket = new Socket();
            // The buffer size is applied before connect so it can take effect for the TCP window
            // negotiated when the connection is set up.
            configureReceiveBuffer(connection.socket);
            // A connect that does not finish within 10000 ms throws SocketTimeoutException, an
            // IOException, which the catch below handles.
            connection.socket.connect(new InetSocketAddress(connection.host, connection.port), 10000);
            // Reads on the raw socket block for at most SOCKET_TIMEOUT_MS before throwing
            // SocketTimeoutException.
            connection.socket.setSoTimeout(TimeoutRetryInputStream.SOCKET_TIMEOUT_MS);
            connection.inputStream = new TimeoutRetryInputStream(connection.socket.getInputStream(), connection.eventSink, connection.bufferSize);
            connection.outputStream = connection.socket.getOutputStream();
            return connection;
        }
        catch (IOException e) {
            // Releases whatever was already opened before the failure; close skips the fields that
            // are still null.
            connection.close();
            throw e;
        }
    }

    private SocketConnection(String host, int port, int bufferSize, ConditionCheck officerMessageListener) {
        // Only host and listener are checked; port and bufferSize pass through unchecked.
        Preconditions.requireNonNull((Object) host);
        Preconditions.requireNonNull(officerMessageListener);
        this.host = host;
        this.port = port;
        this.bufferSize = bufferSize;
        eventSink = officerMessageListener;
    }

    public final InputStream openInput() {
        return inputStream;
    }

    public final OutputStream openOutput() {
        return outputStream;
    }

    public final void close() {
        // Each resource has its own try block, so a failure closing one still lets the others
        // close.
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                LOG.error("Could not close input stream", e);
            }
            finally {
                inputStream = null;
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            }
            catch (IOException e) {
                LOG.error("Could not close output stream", e);
            }
            finally {
                outputStream = null;
            }
        }
        if (socket != null) {
            try {
                socket.close();
            }
            catch (IOException e) {
                LOG.error("Could not close socket", e);
            }
            finally {
                socket = null;
            }
        }
    }

    private static void configureReceiveBuffer(Socket socket) throws SocketException {
        // Examples: unset, "abc", "0" or "-5" leave the default in place, while "65536" calls
        // setReceiveBufferSize(65536).
        String s = System.getProperty("calmelio.socket.receiveBufferSize", null);
        if (s == null) {
            return;
        }
        int i;
        try {
            i = Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            return;
        }
        if (i < 1) {
            return;
        }
        socket.setReceiveBufferSize(i);
    }
}

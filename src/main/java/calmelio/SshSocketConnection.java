/*
 * Opens a stream connection to a host and port through a supplied transport factory and exposes
 * the transport's input and output streams. The input is wrapped in a TimeoutRetryInputStream that
 * uses the condition check and timeout. Callers must go through open, which connects right away,
 * and must call close to release the streams and the transport.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream connection over an {@link SshTransport} opened by a transport factory.
 */
public final class SshSocketConnection implements StreamProvider {
  /**
   * Used only to log failures while closing.
   */
  private static final Logger2 PROXY_LOG = ProviderRegistry.lookup("javacvs.socket.proxy");
  private final String host;
  private final int port;
  private final int timeout;
  private final ConditionCheck conditionCheck;
  private final TransportFactory transportFactory;
  private InputStream input;
  private OutputStream output;
  private SshTransport transport;

  public static StreamProvider open(String host, int port, int timeout,
                                    ConditionCheck conditionCheck, TransportFactory factory) {
    try {
      SshSocketConnection connection = new SshSocketConnection(host, port, timeout, conditionCheck, factory);

      try {
        // The connect timeout is the fixed TimeoutRetryInputStream.SOCKET_TIMEOUT_MS; the timeout
        // argument is applied only to the input wrapper below.
        connection.transport = connection.transportFactory.connect(connection.host, connection.port, TimeoutRetryInputStream.SOCKET_TIMEOUT_MS);
        connection.input = new TimeoutRetryInputStream(connection.transport.getInputStream(), connection.conditionCheck, connection.timeout);
        connection.output = connection.transport.getOutputStream();
      } catch (IOException e) {
        // If any step fails after connecting, close releases whatever was already opened, because
        // it null-checks each field before closing it.
        connection.close();
        throw e;
      }
      return connection;
    } catch (Throwable t) {
      // Rethrows the original exception, including a checked IOException, unchanged even though
      // open declares no checked exceptions.
      throw sneakyThrow(t);
    }
  }

  private SshSocketConnection(String host, int port, int timeout, ConditionCheck conditionCheck,
                              TransportFactory transportFactory) {
    Preconditions.requireNonNull(host);
    Preconditions.requireNonNull(transportFactory);
    Preconditions.requireNonNull(conditionCheck);
    this.host = host;
    this.port = port;
    this.timeout = timeout;
    this.conditionCheck = conditionCheck;
    this.transportFactory = transportFactory;
  }

  /**
   * Returns null once close has run.
   */
  public final InputStream openInput() {
    return input;
  }

  public final OutputStream openOutput() {
    return output;
  }

  /**
   * Closes the input, then the output, then the transport. A failure at one step is logged and
   * does not stop the later steps, and each field is nulled so a second close does nothing.
   */
  public final void close() {
    if (input != null) {
      try {
        input.close();
      } catch (IOException e) {
        PROXY_LOG.warn("Could not close input stream", e);
      } finally {
        input = null;
      }
    }
    if (output != null) {
      try {
        output.close();
      } catch (IOException e) {
        PROXY_LOG.warn("Could not close output stream", e);
      } finally {
        output = null;
      }
    }
    if (transport != null) {
      try {
        transport.close();
      } catch (IOException e) {
        PROXY_LOG.warn("Could not close socket", e);
      } finally {
        transport = null;
      }
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

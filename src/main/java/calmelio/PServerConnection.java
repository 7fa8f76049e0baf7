/*
 * Opens a pserver connection and authenticates it. execute gets the streams from the transport
 * factory, writes the auth request and reads one reply line. It keeps the streams open only on "I
 * LOVE YOU"; getInputStream and getOutputStream return null before execute and after close. The
 * customizer's wrappers see the header lines and the reply, but never the scrambled password.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ConnectException;
import java.net.NoRouteToHostException;

/**
 * A connection using the pserver protocol: the stream comes from the transport factory, then the
 * repository, user and scrambled password are sent in clear and the server answers "I LOVE YOU"
 * or "I HATE YOU".
 */
public final class PServerConnection implements Connection {
    private final String username;
    private final String password;
    private final String host;
    private final int port;
    private final String repository;
    private final int timeout;
    private final TransportFactory transportFactory;

    private StreamProvider streams;
    private InputStream input;
    private OutputStream output;

    public PServerConnection(String username, String password, String host, Integer port,
                             String repository, int timeout, TransportFactory transportFactory) {
        // The password is not checked: a null password is sent as the scrambling of an empty
        // string.
        ValidationChecks.checkNotNull(username);
        ValidationChecks.checkNotNull(host);
        ValidationChecks.checkNotNull(repository);
        ValidationChecks.checkNotNull(transportFactory);

        this.username = username;
        this.password = password;
        this.host = host;
        // 2401 is used when no port is given.
        this.port = port != null ? port.intValue() : 2401;
        this.repository = repository;
        this.timeout = timeout;
        this.transportFactory = transportFactory;
    }

    public final InputStream getInputStream() {
        return input;
    }

    public final OutputStream getOutputStream() {
        return output;
    }

    /**
     * The connection stays open only after successful authentication; every other outcome closes
     * it. The password goes out on the raw stream, so the log gets only a marker for it.
     */
    public final void execute(StreamWrapper customizer) throws CvsException {
        boolean authenticated = false;
        try {
            streams = transportFactory.openFile(host, port, timeout);
            input = streams.openInput();
            output = streams.openOutput();

            Latin1Writer writer = new Latin1Writer(customizer.wrapOutput(output));
            writeLine(writer, "BEGIN AUTH REQUEST");
            writeLine(writer, repository);
            writeLine(writer, username);
            writer.flush();
            // Written straight to the raw stream, bypassing the customizer's wrapper, so the
            // scrambled password is not copied to any wrapped output. The wrapped writer is
            // flushed just before, so the header lines go out ahead of it.
            writeLine(new Latin1Writer(output), PasswordScrambler.getInstance().scramble(StringUtils.nullToEmpty(password)));
            if (customizer.getStderr() != null) {
                writeLine(new Latin1Writer(customizer.getStderr()), "@encodedPassword@");
            }
            writeLine(writer, "END AUTH REQUEST");
            writer.flush();

            // Blocks until the server sends one line; the customizer may wrap the input, for
            // example to echo it.
            String line = ServerLineReader.readLine(new UnsignedByteReader(customizer.wrapInput(input)));
            if (line.equals("I LOVE YOU")) {
                authenticated = true;
            } else if (line.equals("I HATE YOU")) {
                throw new AuthenticationFailedException("Wrong password or unknown user.");
            } else if (line.length() == 0) {
                throw new CvsException("No response from server.");
            } else {
                // Prefixes are stripped in this order, so "error 0 no such repository" becomes "no
                // such repository" and "E bad root" becomes "bad root".
                line = stripPrefix(line, "error 0 ");
                line = stripPrefix(line, "error ");
                line = stripPrefix(line, "E ");
                throw new AuthenticationFailedException(MessageFormatter.format("Authentication failed. Response from server was:\n{0}.", line));
            }
        } catch (ConnectException e) {
            throw new CvsException(MessageFormatter.format("Cannot connect to host {0}.", host), e);
        } catch (NoRouteToHostException e) {
            throw new CvsException(MessageFormatter.format("No route to host {0}.", host), e);
        } catch (IOException e) {
            throw new CvsException(MessageFormatter.format("I/O-error while connecting to host {0}.", host), e);
        } finally {
            // This also runs when an AuthenticationFailedException or CvsException is thrown
            // above, so a failed login never leaves the socket open.
            if (!authenticated)
                close();
        }
    }

    /**
     * Safe to call more than once: the provider is cleared after its first close, so later calls
     * only reset the already-null stream fields.
     */
    public final void close() {
        input = null;
        output = null;
        if (streams != null) {
            // The stream provider logs its own close failures.
            streams.close();
            streams = null;
        }
    }

    private static void writeLine(Writer writer, String line) throws IOException {
        writer.write(line);
        writer.write('\n');
    }

    private static String stripPrefix(String s, String prefix) {
        // The text must be strictly longer than the prefix, so a reply that is exactly "E " is
        // kept whole rather than becoming empty.
        if ((s.length() > prefix.length()) && s.startsWith(prefix)) {
            return s.substring(prefix.length());
        }
        return s;
    }
}

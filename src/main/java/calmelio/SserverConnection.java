/*
 * Connects to a CVS server over TCP and sends BEGIN SSL AUTH REQUEST. On a positive reply it wraps
 * the socket in TLS with host name checking. It then sends the repository, the user and the
 * scrambled password, and reads the server's verdict. execute must run before the stream getters
 * return anything. After success the socket and streams stay open until close; any failure raises
 * a CvsException and releases them.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.MessageFormat;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A connection using the sserver protocol: the authentication is sent over SSL.
 */
public final class SserverConnection implements Connection {
    private static final Logger2 log = ProviderRegistry.lookup("sm.sserver");
	
	private final String username;
	private final String password;
	private final String host;
	private final int port;
	private final String repository;
	private final int timeout;
	
	private Socket socket;
	private InputStream input;
	private OutputStream output;
	
	public SserverConnection(String username, String password, String host, Integer port, 
										String repository, int timeout) {
		ValidationChecks.checkNotNull(username);
		ValidationChecks.checkNotNull(password);
		ValidationChecks.checkNotNull(host);
		ValidationChecks.checkNotNull(repository);
		// A timeout of 0 is allowed; setSoTimeout treats it as waiting forever.
		ValidationChecks.checkTrue(timeout >= 0, "Timeout must be >= 0");

		this.username = username;
		this.password = password;
		this.host = host;
		// 2401 is the usual CVS server port, used when no port is given.
		this.port = port != null ? port.intValue() : 2401; 
		this.repository = repository;
		this.timeout = timeout;
	}
	
	public final InputStream getInputStream() {
		return input;
	}

	public final OutputStream getOutputStream() {
		return output;
	}

	public final void execute(StreamWrapper customizer) throws CvsException {
		boolean authenticated = false;
		// Connect...
		try {
			socket = new Socket();
			// The connect gives up after 10 seconds; after that, reads use timeout in
			// milliseconds.
			socket.connect(new InetSocketAddress(host, port), 1000 * 10);
			socket.setSoTimeout(timeout);
			
			input = socket.getInputStream();
			output = socket.getOutputStream();

			// Send preliminary authentication request.
      Latin1Writer writer;
      writeLine(writer = new Latin1Writer(customizer.wrapOutput(output)), "BEGIN SSL AUTH REQUEST");
			writer.flush();
      String reply = readReply(customizer);
			// A reply that either starts with SSERVER or ends with READY is taken as consent to
			// start TLS.
			if (reply.startsWith("SSERVER") || reply.endsWith("READY")) {

        // Got response, tls handshake

        final KeyManagerFactory kmFactory =
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmFactory.init(null, password.toCharArray());
        final KeyManager[] keyManagers = kmFactory.getKeyManagers();

        SSLContext sc = SSLContext.getInstance("TLS");
        // With null trust managers and a null random source, SSLContext.init uses the platform
        // defaults; the key managers come from a factory initialized with no keystore.
        sc.init(keyManagers, null, null);
        SSLSocketFactory factory = sc.getSocketFactory();
        // The TLS socket is layered over the already connected plain socket, and autoClose true
        // makes closing it also close the plain one.
        this.socket =
            factory.createSocket(this.socket, this.host, this.port, true);

        this.socket.setSoTimeout(this.timeout);
        SSLParameters sslParams = ((SSLSocket)this.socket).getSSLParameters();
        // HTTPS endpoint identification makes the handshake check that the server certificate
        // matches host.
        sslParams.setEndpointIdentificationAlgorithm("HTTPS");
        ((SSLSocket)this.socket).setSSLParameters(sslParams);
	      ((SSLSocket)this.socket).startHandshake();

        // The streams are fetched again so that later reads and writes go through TLS rather than
        // the plain socket.
        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();

        // Send encrypted data
        writeLine(writer = new Latin1Writer(customizer.wrapOutput(output)), repository);
        writeLine(writer, username);
        writeLine(new Latin1Writer(socket.getOutputStream()),
            password != null ? PasswordScrambler.getInstance().scramble(password) : "");
        writeLine(new Latin1Writer(customizer.getStderr()), "@encodedPassword@");
        writeLine(writer, "END SSL AUTH REQUEST");
        writer.flush();

        String line = readReply(customizer);
        // I LOVE YOU and I HATE YOU are the CVS server's accept and reject replies.
        if (line.equals("I LOVE YOU")) {
          authenticated = true;
        } else if (line.equals("I HATE YOU")) {
          throw new AuthenticationFailedException("Wrong password or unknown user.");
        } else {
          // Any other reply loses an error or E prefix before being reported. For example, "E no
          // such repository" becomes "no such repository".
          line = stripPrefix(line, "error ");
          line = stripPrefix(line, "E ");
          throw new AuthenticationFailedException(format( "Authentication failed. Response from server was:\n{0}.",
            line));
        }
      } else {
        throw new CvsException("Server seems not to support sserver authentication.");
      }

		} catch (ConnectException e) {
				throw new CvsException(format(
          "Cannot connect to host {0}.", host), e);
			} catch (NoRouteToHostException e) {
				throw new CvsException(format( 
          "No route to host {0}.", host), e);
			} catch (IOException e) {
				throw new CvsException(format(
          "I/O-error while connecting to host {0}.", host), e);
      } catch (NoSuchAlgorithmException e) {
        throw new CvsException("NoSuchAlgorithmException", e);
      } catch (KeyManagementException e) {
        throw new CvsException("KeyManagementException", e);
      } catch (UnrecoverableKeyException e) {
        throw new CvsException("UnrecoverableKeyException", e);
      } catch (KeyStoreException e) {
        throw new CvsException("KeyStoreException", e);
      } finally {
				// Only a failed attempt releases the connection.
				if (!authenticated)
					close();
			}
	}

	/**
	 * Each resource is set to null in finally even when closing it fails, so close can be called
	 * again safely.
	 */
	public final void close() {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
        log.debug("Could not close input stream", e);
			} finally {
				input = null;
			}			
		}
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
        log.debug("Could not close output stream", e);
			} finally {
				output = null;
			}			
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
        log.debug("Could not close socket", e);
			} finally {
				socket = null;
			}
		}
	}

	private static String format(String message, String arg) {
		return MessageFormat.format(message, new Object[]{arg});
	}

	private static void writeLine(Writer writer, String line) throws IOException {
		writer.write(line);
		writer.write('\n');
	}

	private static String stripPrefix(String s, String prefix) {
		// A string equal to the prefix is kept whole, so stripping never produces an empty
		// message.
		if ((s.length() > prefix.length()) && s.startsWith(prefix)) {
			return s.substring(prefix.length());
		} else {
			return s;
		}
	}

	private static String readResponse(InputStream stream) throws IOException {
    final UnsignedByteReader reader = new UnsignedByteReader(stream);
    // Makes up to ten reads with a half-second pause after each empty line, so only empty lines
    // for about five seconds give null. An interrupt ends a pause early but not the loop.
    for (int i = 10; i-- > 0;) { // retry until a non-empty line arrives
  	  String line = ServerLineReader.readLine(reader);
      if (line.length() > 0)
        return line;
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
      }
    }
    return null;
	}

	private String readReply(StreamWrapper customizer) throws IOException, CvsException {
    String line;
		// A null from readResponse means only empty lines arrived, and becomes a CvsException.
		if ((line = readResponse(customizer.wrapInput(input))) == null) {
			throw new CvsException("No response from server.");
		}	else {
			return line;
		}
	}
	
}

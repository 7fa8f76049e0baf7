package calmelio;

import com.sshtools.ssh.ChannelOpenException;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.SshSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A <code>Connection</code> implementation, that executes a CVS server command on a remote
 * host and connects its <code>OutputStream</code> and <code>InputStream</code> with
 * this <code>Connection</code>s streams.
 */
public final class CvsServerConnection implements Connection {

	/**
	 * Read once when the class loads, with "cvs" as the default; changing the property later has
	 * no effect.
	 */
	private static final String cvsExecutable = System.getProperty("ext.cvs.executable", "cvs");

	private final SshClientManager connector;
	/**
	 * Null until execute opens a session and again after close, which uses it to tell whether
	 * anything is open.
	 */
	private SshSession session;
	private InputStream input;
	private OutputStream output;

	/**
	 * Constructs a new <code>CvsServerConnection</code>.
	 *
	 * @param connector the <code>SshClientManager</code> that implements the connection
	 * mechanisum.
	 *
	 * @throws <code>NullPointerException</code> if an argument is <code>null</code>.
	 */
	public CvsServerConnection(SshClientManager connector) {
		ValidationChecks.checkNotNull(connector);

		this.connector = connector;
	}

	/**
	 * Queries this <code>Connection</code>s local <code>InputStream</code>.
	 *
	 * @return an <code>InputStream</code> object.
	 */
	public final InputStream getInputStream(){
		// Null until execute has succeeded. It is not cleared by close.
		return this.input;
	}

	/**
	 * Queries this <code>Connection</code>s local <code>OutputStream</code>.
	 *
	 * @return an <code>OutputStream</code> object.
	 */
	public final OutputStream getOutputStream(){
		return this.output;
	}

	/**
	 * Opens an SSH session and launches the CVS server in it.
	 *
	 * @param command the <code>StreamWrapper</code> of the command.
	 *
	 * @throws <code>CvsException</code> in case of errors.
	 */
	public final void execute(StreamWrapper command) throws CvsException {
		try {
			this.session = connector.openSession();
			// With the default setting this runs "cvs server".
			session.executeCommand(cvsExecutable + " server");

			this.input = session.getInputStream();
			this.output = session.getOutputStream();

		} catch(IOException e) {
			// Every failure path closes before rethrowing, so a half-opened session is not left
			// behind. If openSession itself failed, close does nothing.
			this.close();
			throw new CvsException("I/O-Exception: " + e.getMessage(), e);
		} catch(CvsException ex){
			this.close();
			throw ex;
		} catch(ChannelOpenException e) {
			this.close();
			throw new CvsException(
					"Could not open SSH-channel. Details: " + e.getMessage(),
					e
			);
		} catch(SshException e) {
			this.close();
			throw new CvsException("I/O-Exception: " + e.getMessage(), e);
		}
	}

	/**
	 * Safe to call more than once: after the first call the session is null and the method returns
	 * at once.
	 */
	public final synchronized void close() {
		if (this.session == null) return;

		connector.closeSession(session);
		this.session = null;
	}
}

package calmelio;

import com.sshtools.ssh.ChannelOpenException;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.SshConnector;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.SshSession;
import com.sshtools.ssh.SshTransport;

import java.io.IOException;

/**
 * Holds the SSH connection of one profile and opens the sessions the CVS server runs in. The
 * connection is made and authenticated with the first session. When the last session closes it is
 * closed too, or, if the profile has a close delay, kept that long for the next command.
 */
final class SshClientManager
{
	private static final Logger2 log = ProviderRegistry.lookup( "javacvs.ssh" );

	private final ConnectionProfile settings;
	private final CredentialSaver hostKeyPolicy;
	private final SshCallback authentication;

	private SshClient client;
	private int openSessions;
	private OneShotTimer closeTimer;
	private boolean closeRequested;

	/**
	 * @param authentication the authentication to log in with; null logs in with the password of
	 * the profile.
	 */
	SshClientManager( ConnectionProfile settings, CredentialSaver hostKeyPolicy, SshCallback authentication )
	{
		this.settings = settings;
		this.hostKeyPolicy = hostKeyPolicy;
		this.authentication = authentication != null ? authentication
			: new PasswordAuthenticator( settings.getPassword() );
	}

	final ConnectionProfile getSettings()
	{
		return settings;
	}

	static CredentialSaver hostKeyPolicyOf( SshClientManager manager )
	{
		return manager.hostKeyPolicy;
	}

	static ConnectionProfile settingsOf( SshClientManager manager )
	{
		return manager.settings;
	}

	/**
	 * Opens a session, connecting and authenticating first if no connection is open.
	 */
	final synchronized SshSession openSession()
		throws SshException, ChannelOpenException, IOException, CvsException
	{
		stopTimer();
		if ( client == null || !client.isConnected() )
		{
			disconnect();
			connect();
		}
		SshSession session = client.openSessionChannel();
		openSessions++;
		return session;
	}

	final synchronized void closeSession( SshSession session )
	{
		session.close();
		openSessions--;
		if ( openSessions > 0 )
		{
			return;
		}
		Integer delay = settings.getCloseDelayMillis();
		if ( delay == null || closeRequested )
		{
			disconnect();
		}
		else
		{
			closeTimer = new OneShotTimer( delay.intValue(), this );
			closeTimer.start();
		}
	}

	/**
	 * Closes the connection unless a session is open; the delay timer calls this.
	 */
	final synchronized void close()
	{
		if ( openSessions == 0 )
		{
			disconnect();
		}
	}

	/**
	 * For a manager that is replaced: it closes now if idle, else with its last session.
	 */
	static void requestClose( SshClientManager manager )
	{
		synchronized ( manager )
		{
			manager.closeRequested = true;
			manager.close();
		}
	}

	final synchronized void disconnect()
	{
		stopTimer();
		if ( client == null )
		{
			return;
		}
		log.debug( "Disconnecting from " + settings.getHostName() );
		client.disconnect();
		client = null;
		ShutdownHook.unregister( this );
	}

	private void stopTimer()
	{
		if ( closeTimer != null )
		{
			closeTimer.stop();
			closeTimer = null;
		}
	}

	private void connect() throws SshException, IOException, CvsException
	{
		if ( settings.getSshType() == SshType.ssh1 )
		{
			throw new CvsException( "SSH1 is not supported, only SSH2." );
		}
		SshConnector connector = SshConnector.createInstance();
		connector.getContext().setHostKeyVerification( new HostKeyVerifier( this ) );
		String algorithm = settings.getPublicKey().getAlgorithmName();
		if ( algorithm != null )
		{
			connector.getContext().setPreferredPublicKey( algorithm );
		}

		log.debug( "Connecting to " + settings.getHostName() + ":" + settings.getPort() );
		SshTransport transport = settings.getTransportFactory().connect( settings.getHostName(),
			settings.getPort(), settings.getTimeoutMillis() );
		SshClient newClient = connector.connect( transport, settings.getUser(), true );
		try
		{
			authentication.handleResponse( newClient, settings.getUser() );
		}
		catch ( SshException e )
		{
			newClient.disconnect();
			throw e;
		}
		catch ( CvsException e )
		{
			newClient.disconnect();
			throw e;
		}
		client = newClient;
		ShutdownHook.register( this );
	}
}

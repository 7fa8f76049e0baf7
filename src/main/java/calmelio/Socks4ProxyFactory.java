/*
 * Opens SSH transports through a SOCKS4 proxy whose host, port and user are fixed at construction.
 * The host and port passed to connect name the final destination. openFile hands the stored
 * credentials and this factory to SshSocketConnection.open.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;
import com.sshtools.net.SocksProxyTransport;

import java.io.IOException;

public final class Socks4ProxyFactory implements TransportFactory
{
	private final String host;
	private final int port;

	private final String user;

	private final ConditionCheck credentials;

	public static TransportFactory create(String host, int port, String user, ConditionCheck credentials)
	{
		return new Socks4ProxyFactory(host, port, user, credentials);
	}

	private Socks4ProxyFactory(String host, int port, String user, ConditionCheck credentials)
	{
		Preconditions.requireNonNull((Object) host);
		Preconditions.requireNonNull(credentials);
		
		this.host = host;
		this.port = port;

		this.user = user;

		this.credentials = credentials;
	}

	@Override
	public SshTransport connect(String host, int port, int timeout) throws IOException
	{
		// A null user is sent as an empty string.
		SocksProxyTransport transport = SocksProxyTransport.connectViaSocks4Proxy(host, port, this.host, this.port, StringUtils.nullToEmpty(user));

		// The timeout becomes the socket read timeout of the proxied transport.
		transport.setSoTimeout(timeout);

		return transport;
	}

	@Override
	public StreamProvider openFile(String host, int port, int timeout)
	{
		return SshSocketConnection.open(host, port, timeout, credentials, this);
	}
}

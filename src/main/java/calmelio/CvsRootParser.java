package calmelio;

/**
 * Parses CVSROOT strings.
 * <p>
 * Accepted form:
 * <pre>
 *    [:method:][user@]host[#port]:[port]path
 * </pre>
 * Without a leading method the "ext" method is used.
 */
public final class CvsRootParser
{
	/**
	 * Parse a CVSROOT string.
	 *
	 * @param root string to parse
	 * @return the parsed root, or null if root is null, cannot be parsed or names an unknown method
	 */
	public static ConnectionSpec parseRoot(String root, PersistentSetting settings)
	{
		if (root == null)
			return null;
		int firstColon;

		int hostStart;

		int pathColon;

		if ((firstColon = root.indexOf(':')) < 0)
			return null;
		String method;

		// With no leading colon there is no method, so "ext" is used and the host starts at 0.
		// With a leading colon, the method runs up to the second colon, as in
		// ":pserver:host:/cvs".
		if (firstColon > 0)
		{
			method = "ext";
			hostStart = 0;
		}
		else if ((hostStart = indexOfAfter(root, ':', firstColon)) < 0)
			return null;
		else
		{
			method = root.substring(firstColon + 1, hostStart);
			hostStart++;
		}
		if ((pathColon = root.indexOf(':', hostStart)) < 0)
			return null;
		int hash;

		// The host ends at a '#' found after any '@' and before the path colon. Otherwise it ends
		// at the path colon.
		hash = indexOfAfter(root, '#', root.indexOf('@', hostStart) + 1);
		int hostEnd;

		hostEnd = hash <= 0 || hash >= pathColon ? pathColon : hash;
		int at;

		String user;

		int pos;

		String host;

		String portText;

		Integer port;

		String path;

		at = root.indexOf('@', hostStart);
		// An '@' after the path colon belongs to the path, not to the user.
		if (at >= 0 && at < pathColon)
		{
			user = root.substring(hostStart, at);
			host = root.substring(at + 1, hostEnd);
		}
		else
		{
			user = null;
			host = root.substring(hostStart, hostEnd);
		}
		port = null;
		path = null;
		// Digits right after the path colon are a port: "host:2401/cvs" gives port 2401 and path
		// "/cvs". A colon after the digits is skipped. A root ending in digits only, like
		// "host:2401", gets no port here.
		pos = pathColon + 1;
		do
		{
			if (pos >= root.length())
				break;
			if (Character.isDigit(root.charAt(pos)))
				pos++;
			else
			{
				if (pos > pathColon + 1)
					try
					{
						port = Integer.valueOf(root.substring(pathColon + 1, pos));
						if (root.charAt(pos) == ':')
							pos++;
						path = root.substring(pos);
					}
					catch (NumberFormatException numberformatexception)
					{
						Preconditions.logError("Exception occurred", numberformatexception);
					}
				break;
			}
		} while (true);
		// The "#port" form is read only if no port followed the path colon. "host#22:/cvs" gives
		// port 22. A non-numeric value leaves port null.
		if (port == null && hostEnd < pathColon)
		{
			portText = root.substring(hostEnd + 1, pathColon);
			try
			{
				port = Integer.valueOf(portText);
			}
			catch (NumberFormatException numberformatexception1) { }
		}
		if (path == null)
			path = root.substring(pathColon + 1);
		// An empty path becomes null.
		if (path.length() == 0)
			path = null;
		// Unknown methods fall through to null. "ssh" adds password authentication, "ssh2" adds
		// public-key authentication, and "ext" sets none.
		if (Comparisons.equalsNullSafe(method, "pserver"))
		{
			PServerMethod pserverSettings;

			(pserverSettings = new PServerMethod(settings)).setUser(user);
			pserverSettings.setHost(host);
			pserverSettings.setPort(port);
			pserverSettings.setPath(path);
			return pserverSettings;
		}
		if (Comparisons.equalsNullSafe(method, "sserver"))
		{
			SServerProtocol sserverConnectionSettings;

			(sserverConnectionSettings = new SServerProtocol(settings)).setUser(user);
			sserverConnectionSettings.setHost(host);
			sserverConnectionSettings.setPort(port);
			sserverConnectionSettings.setPath(path);
			return sserverConnectionSettings;
		}
		if (Comparisons.equalsNullSafe(method, "ext"))
		{
			SshConnection sshConnectionSettings;

			(sshConnectionSettings = new SshConnection(settings)).setUser(user);
			sshConnectionSettings.setHost(host);
			sshConnectionSettings.setPort(port);
			sshConnectionSettings.setPath(path);
			return sshConnectionSettings;
		}
		if (Comparisons.equalsNullSafe(method, "ssh"))
		{
			SshConnection sshConnectionSettings;

			(sshConnectionSettings = new SshConnection(settings)).setUser(user);
			sshConnectionSettings.setHost(host);
			sshConnectionSettings.setPort(port);
			sshConnectionSettings.setPath(path);
			sshConnectionSettings.setSettings(new OperationFactory());
			return sshConnectionSettings;
		}
		if (Comparisons.equalsNullSafe(method, "ssh2"))
		{
			SshConnection sshConnectionSettings;

			(sshConnectionSettings = new SshConnection(settings)).setUser(user);
			sshConnectionSettings.setHost(host);
			sshConnectionSettings.setPort(port);
			sshConnectionSettings.setPath(path);
			sshConnectionSettings.setSettings(new PrivateKeyConfig());
			return sshConnectionSettings;
		}
		return null;
	}


	private CvsRootParser()
	{
	}


	/**
	 * Like String.indexOf, but the search starts at after + 1.
	 * A negative after is returned unchanged.
	 *
	 * @param s  string to search for ch
	 * @param ch  character to search for in s
	 * @param after  position after which the search starts
	 * @return the position of ch in s after the given position, -1 if there is none,
	 *         or after itself if it is negative
	 */
	private static int indexOfAfter(String s, char ch, int after)
	{
		if (after < 0)
			return after;
		else
			return s.indexOf(ch, after + 1);
	}
}

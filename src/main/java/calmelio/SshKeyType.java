package calmelio;

/**
 * SSH key type.
 *
 */
final class SshKeyType implements Labeled
{
	/** constant object for SSH-1 RSA keys */
	public static final SshKeyType SSH1_RSA;
	/** constant object for SSH-2 DSA keys */
	public static final SshKeyType SSH2_DSA;
	/** constant object for SSH-2 RSA keys */
	public static final SshKeyType SSH2_RSA;
	/**
	 * Both toString and getLabel return the display name.
	 */
	private final String displayName;
	private final String protocolName;

	static
	{
		// The second argument is the SSH key type name; the private constructor limits the type to
		// these three instances, so identity comparison is enough.
		SSH1_RSA = new SshKeyType("SSH1-RSA", "rsa1");
		SSH2_DSA = new SshKeyType("SSH2-DSA", "ssh-dss");
		SSH2_RSA = new SshKeyType("SSH2-RSA", "ssh-rsa");
	}

	private SshKeyType(final String displayName, final String protocolName)
	{
		this.displayName = displayName;
		this.protocolName = protocolName;
	}

	public String toString()
	{
		return displayName;
	}

	public String getLabel()
	{
		return displayName;
	}

	/**
	 * Returns the SSH protocol identifier of the key type.
	 *
	 * @return protocol name
	 */
	public String getProtocolName()
	{
		return protocolName;
	}
}

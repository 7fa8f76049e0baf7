/*
 * Registry of connection-related types. Each one is registered under a fixed name, with its class
 * and with a factory bound to this registry and, for most, to the settings. The name
 * "ConnectionTypeNames" is registered last, on its own.
 */
package calmelio;

public final class ConnectionTypes extends CreatorRegistry
{
	/**
	 * Class objects cached in static fields and shared by all instances. Each is filled on first
	 * construction from a zero-length array's component type, which is simply the named class.
	 */
	private static Class ssh2Type;
	private static Class ssh1PasswordType;
	private static Class pserverType;
	private static Class ssh2KeyType;
	private static Class fileStarterType;
	private static Class extType;
	private static Class fingerPrintType;
	private static Class sshType;
	private static Class repositoriesType;
	private static Class sserverType;

	public ConnectionTypes(PersistentSetting settings)
	{
		Class type;

		// The same steps repeat for every type: reuse the cached class or compute and store it,
		// then register the name, the class and a new factory.
		if ((type = repositoriesType) == null)
			repositoriesType = type = new RepositoryList[0].getClass().getComponentType();
		registerWithClass("Repositories", type, new TableSortingProvider(this, settings));
		if ((type = pserverType) == null)
			pserverType = type = new PServerMethod[0].getClass().getComponentType();
		registerWithClass("PserverRepository", type, new RemoteStateFactory(this, settings));
		if ((type = sserverType) == null)
			sserverType = type = new SServerProtocol[0].getClass().getComponentType();
		registerWithClass("SserverRepository", type, new TreeViewFactory(this, settings));
		if ((type = sshType) == null)
			sshType = type = new SshRepositoryLocation[0].getClass().getComponentType();
		registerWithClass("SSHRepository", type, new DiffViewFactory(this, settings));
		if ((type = ssh2Type) == null)
			ssh2Type = type = new SshConnection[0].getClass().getComponentType();
		registerWithClass("SSH2Repository", type, new LogViewFactory(this, settings));
		if ((type = extType) == null)
			extType = type = new SshConnectionSettings[0].getClass().getComponentType();
		registerWithClass("ExtRepository", type, new ViewStateFactory(this, settings));
		if ((type = ssh2KeyType) == null)
			ssh2KeyType = type = new PrivateKeyConfig[0].getClass().getComponentType();
		// The last three factories receive only this registry, not the settings.
		registerWithClass("SSH2PublicKeySettings", type, new BasicStateFactory(this));
		if ((type = ssh1PasswordType) == null)
			ssh1PasswordType = type = new OperationFactory[0].getClass().getComponentType();
		registerWithClass("SSH1PasswordSettings", type, new AlternateStateFactory(this));
		if ((type = fileStarterType) == null)
			fileStarterType = type = new ExternalTool[0].getClass().getComponentType();
		registerWithClass("FileStarter", type, new DefaultStateFactory(this));
		if ((type = fingerPrintType) == null)
			fingerPrintType = type = new HostKey[0].getClass().getComponentType();
		registerWithClass("FingerPrint", type, new FingerPrintCreator(this));
		// Registers a bare name with no class or factory after all the typed entries.
		registerNameOnly("ConnectionTypeNames");
	}
}

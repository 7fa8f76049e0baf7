package calmelio;

/**
 * Connection settings for the sserver method, including the password store.
 */
public final class SServerProtocol extends ConnectionSpec {

	/** Password store, created lazily. */
	private RepositoryOperations password;

	/**
	 * Creates the settings for a connection using the sserver method.
	 *
	 * @param prefs
	 *            The base object that contains all values of the repository.
	 */
	public SServerProtocol(PersistentSetting prefs) {
		super(prefs);
	}

	public final Connection run(ConnectionOptions options, StreamWrapper connectionStreams, ResultHandler3 errorHandler, TransportFactory transportFactory) throws CvsException {
		final int timeoutMillis = options.getConnectionTimeoutMillis();
		String password;
		try {
			password = getPasswordCredential().execute(new ErrorDisplay(errorHandler), errorHandler);
		} catch (PasswordStoreCancelledException e) {
			// Cancelling the password prompt becomes AuthenticationCancelledException, so callers
			// can tell it apart from other failures.
			throw new AuthenticationCancelledException();
		}
		// A null password is sent as an empty string.
		password = StringUtils.nullToEmpty(password);

		SserverConnection result = new SserverConnection(getUser(), password, getHost(), getPort(), getPath(), timeoutMillis);
		result.execute(connectionStreams);
		return result;
	}

	public final ConnectionMethod createCommand() {
		return ConnectionMethod.SSERVER;
	}

	protected final String getCommandName() {
		return "sserver";
	}

	public final RepositoryOperations getPasswordCredential() {
		// Created on first request from the repository and reused afterwards.
		if (password == null) {
			password = getRepository().createDefault();
		}
		return password;
	}

	public final void saveState(SettingsWriter settings) {
		super.saveState(settings);
		// Writes the field as it is, which stays null if the store was never requested or
		// restored.
		getRepository().write(settings, "password", password);
	}

	public final void restoreState(SafePropertyReader settings) throws CvsException4 {
		super.restoreState(settings);
		password = getRepository().read(settings, "password");
	}
}

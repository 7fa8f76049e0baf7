package calmelio;

final class ViewStateFactory implements ResultSupplier {

	/** The connection parameters to create the settings object for. */
	private PersistentSetting connectionParameters;

	ViewStateFactory(ConnectionTypes connectionType, PersistentSetting connectionParameters) {
		// Each call builds a new SshConnectionSettings over these parameters.
		this.connectionParameters = connectionParameters;
	}

	public final Persistable createResult() {
		return new SshConnectionSettings(connectionParameters);
	}
}

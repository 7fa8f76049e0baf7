package calmelio;

final class RemoteStateFactory implements ResultSupplier {

	/** The connection parameters to create the settings object for. */
	private PersistentSetting connectionParameters;

	RemoteStateFactory(ConnectionTypes connectionType, PersistentSetting connectionParameters) {
		// Each call builds a new PServerMethod over these parameters.
		this.connectionParameters = connectionParameters;
	}

	public final Persistable createResult() {
		return new PServerMethod(connectionParameters);
	}

}

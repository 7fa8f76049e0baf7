package calmelio;

final class UpdateProviderFactory implements ResultSupplier2 {

	/**
	 * Each call returns a new ConnectionSettings.
	 */
	public Persistable createResult() {
		return new ConnectionSettings();
	}

}

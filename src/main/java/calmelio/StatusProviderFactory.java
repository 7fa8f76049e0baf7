package calmelio;

final class StatusProviderFactory implements ResultSupplier {

	/**
	 * Each call returns a new ProjectSettings.
	 */
	public Persistable createResult() {
		return new ProjectSettings();
	}

}

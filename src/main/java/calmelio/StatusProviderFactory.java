package calmelio;

final class StatusProviderFactory implements ResultSupplier {

	/**
	 * Each call returns a new CvsOptions2.
	 */
	public Persistable createResult() {
		return new CvsOptions2();
	}

}

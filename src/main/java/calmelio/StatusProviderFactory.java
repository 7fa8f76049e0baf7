package calmelio;

final class StatusProviderFactory implements ResultSupplier2 {

	/**
	 * Each call returns a new CvsOptions2.
	 */
	public Persistable createResult() {
		return new CvsOptions2();
	}

}

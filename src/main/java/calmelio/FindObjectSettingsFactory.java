package calmelio;

final class FindObjectSettingsFactory implements ResultSupplier {

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public final SettingsModel createResult() {
		return new FindObjectSettings();
	}
}

package calmelio;

/**
 * Creates new {@code UpdateSettings} instances.
 *
 */
final class DefaultFactory3 implements ResultSupplier {

	/**
	 * Each call returns a new UpdateSettings instance, never a shared one.
	 */
	public final SettingsModel createResult() {
		return new UpdateSettings();
	}

}

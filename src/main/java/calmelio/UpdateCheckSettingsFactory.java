package calmelio;

/**
 * Creates new {@code UpdateSettings} instances.
 *
 */
final class UpdateCheckSettingsFactory implements ResultSupplier {

	/**
	 * Each call returns a new UpdateSettings instance, never a shared one.
	 */
	public final Persistable createResult() {
		return new UpdateSettings();
	}

}

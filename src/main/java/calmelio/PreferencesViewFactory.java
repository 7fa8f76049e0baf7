package calmelio;

final class PreferencesViewFactory implements ResultSupplier {

	/**
	 * Supplies a new Preferences on every call.
	 */
	public final SettingsEntry createResult() {

		return new Preferences();
	}

}

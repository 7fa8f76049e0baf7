package calmelio;

final class DirectoryPreferencesFactory implements ResultSupplier {

	public final SettingsModel createResult() {
		return new DirectoryPreferences();
	}
}

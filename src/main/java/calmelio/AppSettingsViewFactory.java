package calmelio;

final class AppSettingsViewFactory implements ResultSupplier {

	public final SettingsEntry createResult() {

		return new AppSettings();
	}

}

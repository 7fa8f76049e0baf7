package calmelio;

final class WindowStateViewFactory implements ResultSupplier {

	public final SettingsEntry createResult() {

		return new WindowState();
	}

}

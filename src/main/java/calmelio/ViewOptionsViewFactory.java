package calmelio;

final class ViewOptionsViewFactory implements ResultSupplier {

	/**
	 * Supplies a new ViewOptions2 on every call.
	 */
	public final SettingsEntry createResult() {

		return new ViewOptions2();
	}

}

package calmelio;

final class WindowStatesViewFactory implements ResultSupplier {

	/**
	 * Supplies a new WindowStates on every call.
	 */
	public final SettingsEntry createResult() {

		return new WindowStates();
	}

}

package calmelio;

/**
 * Help|Register: asks for a new license file in the register dialog.
 */
final class DispatchTask2 extends SmartAction {

	private final WindowTracker registration;
	private final ResultHandler3 context;

	DispatchTask2(WindowTracker registration, ResultHandler3 context) {
		this.registration = Preconditions.requireNonNull(registration);
		this.context = Preconditions.requireNonNull(context);
	}

	public void performAction() {
		UiResources.isTaskSucceeded(new LicenseRegisterDialog(registration, context), context);
	}
}

package calmelio;

/**
 * Project > Check Out: runs the check-out wizard and queues the check-out it describes.
 */
public final class CheckoutAction extends SmartAction {

	private final MainWindow owner;

	public CheckoutAction(MainWindow owner) {
		this.owner = Preconditions.requireNonNull(owner);
	}

	/**
	 * Cancelling the wizard runs nothing.
	 */
	public final void performAction() {
		CheckOutWizard wizard = new CheckOutWizard(owner);
		if (!UiResources.isTaskSucceeded(wizard, owner.getPreferencesStore())) return;

		owner.createDialogFactory().addEventListener(wizard.runCheckout());
	}
}

package calmelio;

/**
 * Project > Create Module: runs the create-module wizard and queues the creation it describes.
 */
public final class ActionTaskRunner extends SmartAction {

	private final MainWindow owner;

	public ActionTaskRunner(MainWindow owner) {
		this.owner = Preconditions.requireNonNull(owner);
	}

	/**
	 * Cancelling the wizard runs nothing.
	 */
	public final void performAction() {
		CreateModuleWizard wizard = new CreateModuleWizard(owner);
		if (!UiResources.isTaskSucceeded(wizard, owner.getPreferencesStore())) return;

		owner.createDialogFactory().addEventListener(wizard.createOperation());
	}
}

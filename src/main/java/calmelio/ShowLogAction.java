/*
 * Action that builds one ThirdPartyImportPanel on first use and reuses it on later invocations.
 * When the panel is confirmed, it registers the panel's command with the window's listener
 * registry.
 */
package calmelio;

public final class ShowLogAction extends SmartAction {
	private final MainWindow owner;
	private ThirdPartyImportPanel panel;


	public ShowLogAction(MainWindow inputBlock) {
		Preconditions.requireNonNull(inputBlock);
		owner = inputBlock;
	}


	public final void performAction() {
		// Created lazily and kept, so later invocations reuse the same panel instance.
		if (this.panel == null) this.panel = new ThirdPartyImportPanel(this.owner);
		boolean confirmed = UiResources.isTaskSucceeded(this.panel, this.owner.getPreferencesStore());
		if (!confirmed) return;

		ListenerRegistry registry = this.owner.createDialogFactory();
		registry.addEventListener(this.panel.buildCommand());
	}


}

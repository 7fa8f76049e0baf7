package calmelio;

/**
 * Action for reloading directories.
 */
final class DirectoryTreeRefreshAction extends SmartAction {
	private final DirectoryTreeModel model;

	/**
	 * Create a new action holder to file model.
	 *
	 * @param model1 the associated file model.
	 */
	public DirectoryTreeRefreshAction(DirectoryTreeModel model1) {
		// The model must be given. The name comes from the dialog text.
		Preconditions.requireNonNull(model1);
		this.model = model1;
		this.setName(DialogText.getDirectoryChooserRefresh());
	}

	/**
	 * Refreshes only the model given at construction.
	 */
	public final void performAction() {
		// Reload view.

		this.model.refresh();
	}
}

package calmelio;

/**
 * Menu item for selecting a project.
 */
final class ProjectMenuItem extends SmartAction {
	private final RepositoryRoot repository;
	private final MainWindow window;

	/**
	 * The arrow prefix and tooltip depend on whether the project is open. Selection and the
	 * disabled state depend only on currentProject.
	 */
	ProjectMenuItem(RepositoryRoot repository, boolean currentProject, MainWindow window) {
		Preconditions.requireNonNull(repository);
		Preconditions.requireNonNull(window);
		this.repository = repository;
		this.window = window;

		// If project is open - add "-> " before it.
		// Tooltip hint is:
		// - for open project - "Switch to project".
		// - for other projects - "Open project".

		if (this.window.getApplication().getUpdater().containsTarget(repository)) {
			this.setName("-> " + repository.getName());
			this.setShortDescription(
				"Switch to project '" + repository.getName() + "'"
				+ " (directory " + repository.getRootPath() + ").");
		}
		else {
			this.setName(repository.getName());
			this.setShortDescription(
				"Open project '" + repository.getName() + "'"
				+ " (directory " + repository.getRootPath() + ").");
		}
		this.setSelectable(true);
		this.setSelected(currentProject);
		// The current project is shown selected but disabled, so choosing it again does nothing.
		this.setEnabled(!currentProject);
	}

	public final void performAction() {
		// The third argument comes from the open-in-new-window setting, not from any key state.
		Boolean ctrlIsDown = this.window.getApplication().getPreferences().getUiSettings().isAutoOpen();

		OpenProjectAction.openProject(this.repository, this.window, ctrlIsDown);
	}
}

package calmelio;

/**
 * Runs on the event thread after a check-out: the checked-out project joins the project list
 * and is opened.
 */
final class ProjectRefresher implements Runnable {
	private final SequentialOperation operation;

	ProjectRefresher(SequentialOperation operation) {
		this.operation = operation;
	}

	public final void run() {
		RepositoryRoot project = SequentialOperation.getPathSink(operation);
		MainWindow window = SequentialOperation.getContext(operation);
		AppModel application = window.getApplication();
		application.getDateIndex().addProject(project);
		OpenProjectAction.openProject(project, window, application.getPreferences().getUiSettings().isAutoOpen());
	}
}

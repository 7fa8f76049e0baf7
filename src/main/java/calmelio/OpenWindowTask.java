package calmelio;

/**
 * Opens a compare window for two projects, using values captured when the task was built.
 */
final class OpenWindowTask implements Runnable {

	private MainWindow view;
	private String title;
	private ContextSource leftProject;
	private ContextSource rightProject;
	private GlobalPreferences options;

	OpenWindowTask(
			MainWindow view,
			String title,
			ContextSource leftProject, ContextSource rightProject,
			GlobalPreferences options
	) {
		this.view = view;
		this.title = title;
		this.leftProject = leftProject;
		this.rightProject = rightProject;
		this.options = options;
	}

	public final void run(){
		/**
		 * Nothing to do, if the application window was closed
		 * in the meantime.
		 */
		if(this.view.isWindowClosed()) {
			return;
		}

		FileRevisionCompareView compareView =
			new FileRevisionCompareView(
				this.title,
				this.leftProject, this.rightProject, view,
				options.getDefaultTextView(),
				null
			);
		Visitor window =
			view.getStatusBar().createWindow(compareView);
		// The stored bounds, or a free place when none are stored, apply before the window is made
		// visible.
		window.setHandler(options.getWindowBounds().getCompareWindow());
		window.setVisible(true);
	}
}

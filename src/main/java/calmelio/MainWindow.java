package calmelio;

import java.awt.Dimension;

/**
 * The controller of one project window: it owns the top-level frame, the frame's dialog host,
 * the window's actions and the project open in it.
 */
public final class MainWindow {
	private final AppModel application;
	private final Frame frame;
	private final ResultHandler3 context;
	private final MenuState actions = new MenuState();
	private RepositoryRoot project;

	/**
	 * Builds a new project window and shows it. Must run on the event thread.
	 */
	public static MainWindow create(AppModel application) {
		EdtUtils.assertEventThread();
		MainWindow window = new MainWindow(application);
		window.frame.restoreBounds(new Dimension(800, 600));
		window.frame.setVisible(true);
		return window;
	}

	private MainWindow(AppModel application) {
		this.application = (AppModel) Preconditions.requireNonNull(application);
		this.frame = new Frame(application.getUpdater());
		new ProjectContainer(this);
		this.context = ContextRegistry.INSTANCE.createWindowContext(frame);
		updateTitle();
	}

	public final AppModel getApplication() {
		return application;
	}

	/**
	 * @return the host of this window's dialogs
	 */
	public final ResultHandler3 getPreferencesStore() {
		return context;
	}

	/**
	 * Opens the project in this window, in place of the one open so far, and then runs
	 * <code>onLoaded</code> if given.
	 */
	public final void openFile(RepositoryRoot root, Runnable onLoaded) {
		EdtUtils.assertEventThread();
		Preconditions.requireNonNull(root);
		if (project != null) {
			project.removeListener(this);
		}
		project = root;
		root.addListener(this);
		application.getDateIndex().setLastRecentlyUsedProject(root);
		updateTitle();
		if (onLoaded != null) {
			onLoaded.run();
		}
	}

	/**
	 * Shows the name of the open project in the frame's title.
	 */
	public final void updateTitle() {
		frame.setTitle(project != null ? project.getName() + " - CalmeLio" : "CalmeLio"); //NOTRANS
	}

	/**
	 * Runs the action of this window registered for the command.
	 */
	public final void setSelectedRevision(NamedValue command) {
		SmartAction action = (SmartAction) Preconditions.requireNonNull(actions.getAction(command));
		action.actionPerformed(null);
	}

	/** The top-level frame of a project window. */
	private static final class Frame extends ManagedDialog {
		Frame(WindowTracker tracker) {
			super(tracker);
		}
	}

	/** Admits the project open in its window, so that the project is found there. */
	private static final class ProjectContainer extends SubFrameContainer {
		private final MainWindow window;

		ProjectContainer(MainWindow window) {
			super(window.frame);
			this.window = window;
		}

		public boolean isAllowed(Object object) {
			return object != null && object == window.project;
		}
	}
}

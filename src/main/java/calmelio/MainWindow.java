package calmelio;

import java.awt.Dimension;

/**
 * The controller of one project window: it owns the top-level frame, the frame's dialog host,
 * the window's actions, its background jobs and the project open in it.
 */
public final class MainWindow {
	private final AppModel application;
	private final Frame frame;
	private final ProjectContainer subFrames;
	private final ResultHandler3 context;
	private final MenuState actions = new MenuState();
	private final ProjectSet projects = new ProjectSet();
	private final ServiceProvider services;
	private final OutputPanel output;
	private final ComparisonRunner appState;
	private final RunnableManager jobs;
	private final ListenerRegistry jobRegistry;
	private final FileEntryUpdater fileUpdater;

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
		this.subFrames = new ProjectContainer(this);
		this.context = ContextRegistry.INSTANCE.createWindowContext(frame);
		Preferences ui = application.getPreferences().getUiSettings();
		projects.setView(new FileTreeView(new PanelRegistry(projects, ui.getSettingsStore().getDateTimeFormat())));
		this.fileUpdater = new FileEntryUpdater(projects.getView());
		this.services = new CvsFileContext(this);
		this.output = new OutputPanel(ui);
		this.appState = new ComparisonRunner(this);
		ProgressModel progress = new ProgressModel(new StatusBar(ui.getSettingsStore().getDateTimeFormat()));
		this.jobs = new RunnableManager(new RunnableRunner(frame, progress, progress));
		this.jobRegistry = new ModelDelegate(this);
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
	 * @return the project shown in this window and the view that shows it
	 */
	public final ProjectSet getWindowManager() {
		return projects;
	}

	/**
	 * @return the CVS settings of the project open in this window
	 */
	public final ServiceProvider getEventHandler() {
		return services;
	}

	/**
	 * @return the output panel, where the commands of this window write their output
	 */
	public final MessageSink2 getCurrentDocument() {
		return output;
	}

	/**
	 * @return the reloader of the directories of this window's project
	 */
	public final ComparisonRunner getAppState() {
		return appState;
	}

	/**
	 * @return the runner of this window's background jobs
	 */
	public final ListenerRegistry createDialogFactory() {
		return jobRegistry;
	}

	/**
	 * @return the runner of this window's background jobs that report to their own progress
	 */
	public final ActionCallback getRepositoryFacade() {
		return jobs.getExecutor();
	}

	/**
	 * @return the updater of the nodes of this window's file tree
	 */
	public final FileEntryUpdater getOpenFileInfo() {
		return fileUpdater;
	}

	/**
	 * @return the registry of the controls that are disabled while a job of this window runs
	 */
	public final EntryListener getCommandQueue() {
		return jobs.getQueue();
	}

	/**
	 * @return the opener of this window's sub-frames
	 */
	public final ProjectContainer getStatusBar() {
		return subFrames;
	}

	/**
	 * True when no job of this window is running, so that it may show another project.
	 */
	public final boolean isReadyToClose() {
		// RunnableManager.isBusy() answers whether its queue is idle.
		return jobs.isBusy();
	}

	/**
	 * True once the window has been closed.
	 */
	public final boolean isWindowClosed() {
		return !frame.isDisplayable();
	}

	/**
	 * Opens the project in this window, in place of the one open so far, and then runs
	 * <code>onLoaded</code> if given.
	 */
	public final void openFile(RepositoryRoot root, Runnable onLoaded) {
		EdtUtils.assertEventThread();
		Preconditions.requireNonNull(root);
		refreshLayout();
		root.addListener(this);
		projects.open(root, new FilterRegistry());
		application.getDateIndex().setLastRecentlyUsedProject(root);
		updateTitle();
		if (onLoaded != null) {
			onLoaded.run();
		}
	}

	/**
	 * Closes the project open in this window, if any.
	 */
	public final void refreshLayout() {
		EdtUtils.assertEventThread();
		RepositoryRoot project = projects.getCurrentProject();
		if (project == null) {
			return;
		}
		project.removeListener(this);
		projects.close();
		updateTitle();
	}

	/**
	 * Restores the window if iconified and brings it to the front.
	 */
	public final void bringToFront() {
		ComponentUtils.restoreAndFront(frame);
	}

	/**
	 * Shows the name of the open project in the frame's title.
	 */
	public final void updateTitle() {
		RepositoryRoot project = projects.getCurrentProject();
		frame.setTitle(project != null ? project.getName() + " - CalmeLio" : "CalmeLio"); //NOTRANS
	}

	/**
	 * Runs the action of this window registered for the command.
	 */
	public final void setSelectedRevision(NamedValue command) {
		SmartAction action = (SmartAction) Preconditions.requireNonNull(actions.getAction(command));
		action.actionPerformed(null);
	}

	static RunnableManager getDialogFactoryOf(MainWindow window) {
		return window.jobs;
	}

	static RunnableManager getCommandQueueOf(MainWindow window) {
		return window.jobs;
	}

	static AppModel getApplicationOf(MainWindow window) {
		return window.application;
	}

	static ResultHandler3 getCacheStoreOf(MainWindow window) {
		return window.context;
	}

	static java.awt.Window getWindowListenerOf(MainWindow window) {
		return window.frame;
	}

	/** The top-level frame of a project window. */
	private static final class Frame extends ManagedDialog {
		Frame(WindowTracker tracker) {
			super(tracker);
		}
	}

	/**
	 * The sub-frames of a project window. It admits the project open in its window, so that the
	 * project is found there.
	 */
	public static final class ProjectContainer extends SubFrameContainer {
		private final MainWindow window;

		ProjectContainer(MainWindow window) {
			super(window.frame);
			this.window = window;
		}

		public boolean isAllowed(Object object) {
			return object != null && object == window.projects.getCurrentProject();
		}

		/** Opens a sub-frame of this window that shows the page. */
		public BaseFrame createFrame(DialogPage page) {
			return new BaseFrame(this, page);
		}

		/** Opens a sub-frame of this window that shows the page and is listed in the window menus. */
		public Visitor createWindow(DialogPage page) {
			return new Visitor(this, page);
		}
	}
}

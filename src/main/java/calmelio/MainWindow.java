package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The controller of one project window: it owns the top-level frame, the frame's dialog host,
 * the window's actions, its background jobs and the project open in it.
 */
public final class MainWindow {
	private final AppModel application;
	private final Frame frame;
	private final ProjectContainer subFrames;
	private final ResultHandler3 context;
	private final MainWindowMenus menus;
	private final MenuState actions;
	private final ProjectSet projects = new ProjectSet();
	private final ServiceProvider services;
	private final OutputPanel output;
	private final StatusBar statusBar;
	private final ComparisonRunner appState;
	private final RunnableManager jobs;
	private final RunnableManager commands;
	private final ListenerRegistry jobRegistry;
	private final FileEntryUpdater fileUpdater;
	private final TreeTableSelectionHandler selectionHandler;
	private final RepositoryAttachments attachments;
	private final RefreshOnActivationListener activationRefresh;
	private DiffController processRunner;
	private BackgroundTaskQueue workspaceState;

	static {
		// Every reload tells the monitor which trees it has scanned, so that it watches them.
		DirectoryReloader.addListener(StatusMonitor.getInstance());
	}

	/**
	 * Builds a new project window and shows it. Must run on the event thread.
	 */
	public static MainWindow create(AppModel application) {
		EdtUtils.assertEventThread();
		MainWindow window = new MainWindow(application);
		Rectangle free = window.frame.getPolicy().computeBounds(new Dimension(800, 600), window.frame);
		window.frame.attachTo(application.getPreferences().getWindowBounds().getMainWindow(), free);
		window.frame.setVisible(true);
		return window;
	}

	private MainWindow(AppModel application) {
		this.application = Preconditions.requireNonNull(application);
		this.frame = new Frame(application.getUpdater());
		this.subFrames = new ProjectContainer(this);
		this.context = ContextRegistry.INSTANCE.createWindowContext(frame);
		Preferences ui = application.getPreferences().getUiSettings();
		PanelRegistry panels = new PanelRegistry(projects, ui.getSettingsStore().getDateTimeFormat());
		final FileTreeView view = new FileTreeView(panels);
		projects.setView(view);
		this.fileUpdater = new FileEntryUpdater(view);
		this.services = new CvsFileContext(this);
		this.output = new OutputPanel(ui);
		this.appState = new ComparisonRunner(this);
		this.statusBar = new StatusBar(ui.getSettingsStore().getDateTimeFormat());
		ProgressModel progress = new ProgressModel(statusBar);
		this.jobs = new RunnableManager(new RunnableRunner(frame, progress, progress));
		this.commands = new RunnableManager(new RunnableRunner(frame, progress, progress));
		this.jobRegistry = new ModelDelegate(this);
		this.selectionHandler = new TreeTableSelectionHandler(this, view);
		projects.setSelectionHandler(selectionHandler);
		this.attachments = new RepositoryAttachments(view, panels, ui.getShowMode());
		this.menus = new MainWindowMenus(application);
		this.actions = menus.getActionSet();
		new CommandTable(progress.getStopAction(), attachments, view, this, actions, selectionHandler);
		menus.register();
		// While a job of this window runs, the selection dependent actions see no selection.
		jobs.getQueue().entryAdded(new BooleanListener() {
			public void onStateChanged(boolean running) {
				selectionHandler.setActive(running);
			}
		});
		view.getTableModel().setPopupSource(menus.createViewer());
		view.getTree().setPopupProvider(menus.createSelectionHandler(view));
		DoubleClickHandler.installDoubleClickAction(view.getTableModel(), actions.getAction(CommandKeys.openFile));
		frame.setJMenuBar(menus.createMenuBar(frame));
		frame.getContentPane().add(createContent(view), BorderLayout.CENTER);
		frame.addWindowListener(new WindowRegistrationListener(this));
		// The tree is reloaded when the window is activated again.
		this.activationRefresh = new RefreshOnActivationListener(this, subFrames);
		WindowActivationManager.getInstance().addPropertyChangeListener(activationRefresh);
		updateTitle();
	}

	/**
	 * The toolbar above the directory tree and the file table, the output below them and the
	 * status bar at the bottom.
	 */
	private JComponent createContent(FileTreeView view) {
		KeyBindingEditor buttons = CommandRegistry.getInstance().createCommandLabel("Toolbar"); //NOTRANS
		buttons.setIdentifier(CommandKeys.refresh);
		buttons.reset();
		buttons.setIdentifier(CommandKeys.update);
		buttons.setIdentifier(CommandKeys.commit);
		buttons.reset();
		buttons.setIdentifier(CommandKeys.compare);
		buttons.setIdentifier(CommandKeys.log);
		buttons.reset();
		buttons.setIdentifier(CommandKeys.editStop);
		ActionToolBarBuilder toolBar = ActionToolBarBuilder.create("main"); //NOTRANS
		buttons.getAction().addDynamicItems(toolBar, actions);

		LayoutGroup titles = new LayoutGroup();
		JSplitPane files = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new LabeledPanel("Directories", null, view.getTreeScroll(), titles),
				new LabeledPanel("Files", view.getFilterComponent(), view.getTableScroll(), titles));
		JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, files,
				output.createWindow(titles, new FocusGroupManager()));
		main.setResizeWeight(1);

		JPanel content = new JPanel(new BorderLayout());
		content.add(toolBar.getComponent(), BorderLayout.NORTH);
		content.add(main, BorderLayout.CENTER);
		content.add(statusBar.getComponent(), BorderLayout.SOUTH);
		return content;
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
	public final OutputSink getCurrentDocument() {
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
	 * The file table's optional columns: whether remote states and editors are shown.
	 */
	public final RepositoryAttachments getEditDefaults() {
		return attachments;
	}

	/**
	 * The current directory's status summary in the status bar; created on first use.
	 */
	public final synchronized DiffController getProcessRunner() {
		if (processRunner == null) {
			processRunner = DiffController.create(this, statusBar);
		}
		return processRunner;
	}

	/**
	 * The queue of this window's meta-cache and remote-state work; created on first use.
	 */
	public final synchronized BackgroundTaskQueue getWorkspaceState() {
		if (workspaceState == null) {
			workspaceState = new BackgroundTaskQueue(getProcessRunner());
		}
		return workspaceState;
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
		FileTreeView view = projects.getView();
		FilterRegistry changeSets = new FilterRegistry();
		view.setRefresher(changeSets);
		projects.open(root, changeSets);
		application.getDateIndex().setLastRecentlyUsedProject(root);
		attachments.attach(root.getPreferences());
		WorkingDirectoryNode top = WorkingDirectoryNode.forDirectory(root.getRootDir(), application.getTreeModel());
		view.fireStateChange(root.getListenerStore(), projects);
		view.setTreeEnabled(root.getListenerStore().getRecursive());
		view.showFile(top, root.getPreferences().getChangeSets());
		updateTitle();
		// The files' states are read from the working copy in the background.
		jobRegistry.addEventListener(ProcessAdapter.create(FileSelection.forEntry(top), appState, true));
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
		attachments.detach(project.getPreferences());
		projects.getView().reset();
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
	 * Shows the name of the open project in the frame's title and in the window menus.
	 */
	public final void updateTitle() {
		RepositoryRoot project = projects.getCurrentProject();
		frame.setTitle(project != null ? project.getName() + " - CalmeLio" : "CalmeLio"); //NOTRANS
		frame.getPolicy().refreshWindows();
	}

	/**
	 * Runs the action of this window registered for the command.
	 */
	public final void setSelectedRevision(NamedValue command) {
		SmartAction action = Preconditions.requireNonNull(actions.getAction(command));
		action.actionPerformed(null);
	}

	static RunnableManager getDialogFactoryOf(MainWindow window) {
		return window.jobs;
	}

	static RunnableManager getCommandQueueOf(MainWindow window) {
		return window.commands;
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
	private final class Frame extends ManagedDialog {
		Frame(WindowTracker tracker) {
			super(tracker);
		}

		/** Closes the project with the window, so that its table settings are kept. */
		protected boolean closeDialog(boolean exit) {
			if (!super.closeDialog(exit))
				return false;
			refreshLayout();
			menus.unregister();
			WindowActivationManager.getInstance().removePropertyChangeListener(activationRefresh);
			return true;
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

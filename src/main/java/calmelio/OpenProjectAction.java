/*
 * Lets the user pick another known project and opens it. performAction lists all projects except
 * the current one and shows a message when none remain. Otherwise it runs an OpenProjectDialog and
 * passes the chosen project and window choice to openProject. openProject brings an already open
 * project's window to the front, or else picks a target window and opens the project there.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class OpenProjectAction extends SmartAction {

	private final MainWindow view;

	/**
	 * If newWindow is <code>null</code>, the user is asked, whether he wants
	 * to open in the current window or in a new window.
	 */
	public static void openProject(
			RepositoryRoot project,
			MainWindow window,
			Boolean newWindow
	) {
		Preconditions.requireNonNull(project);
		Preconditions.requireNonNull(window);

		AppModel application = window.getApplication();
		WindowTracker appController = application.getUpdater();
		SubFrameContainer hide;
		// A project already shown in some window is only brought to the front; nothing new is
		// opened.
		if((hide = appController.findHandler(project)) != null) {
			ComponentUtils.restoreAndFront(hide.getOwner());
			return;
		}

		MainWindow target;

		// A window that is not ready to close is never reused; a ready window without a project is
		// reused without asking.
		if(window.isReadyToClose()) {
			if(window.getWindowManager().getCurrentProject() != null) {
				boolean openInNewWindow;

				if(newWindow == null) {
					String projectName = project.getName();
					int choice =
						UiResources.runStatusTask(
							"Open Project",
							"Where do you want to open the project \""
								+ projectName + "\"?",
								"The currently open project will be closed, if you open in the current window.",
							"New Window",
							"Current Window",
							false,
							window.getPreferencesStore()
						);

					// 8: "New Window", 4: "Current Window"
					if(choice != 8
					&& choice != 4) {
						// Any other result abandons the open without changing any window.
						return;
					}

					openInNewWindow =
						(choice == 8);
				} else {
					openInNewWindow = newWindow.booleanValue();
				}

				if(openInNewWindow) {
					target = MainWindow.create(application);
				} else {
					// Reusing the current window refreshes its layout before the project is opened
					// in it.
					window.refreshLayout();
					target = window;
				}
			} else {
				target = window;
			}
		} else {
			target = MainWindow.create(application);
		}

		target.openFile(project, null);
	}

	/**
	 * Constructs a new <code>OpenProjectAction</code>.
	 *
	 * @param view the <code>View</code> this action works on.
	 */
	public OpenProjectAction(MainWindow view) {
		this.view = Preconditions.requireNonNull(view);
	}

	public final void performAction() {
		AppModel appController = this.view.getApplication();
		ProjectList projects = appController.getDateIndex();
		RepositoryRoot currentProject =
			this.view.getWindowManager().getCurrentProject();
		// The copy lets the current project be removed without touching the list held by
		// ProjectList.
		List availableProjects =
			new ArrayList(projects.getProjects());
		if(currentProject != null) {
			availableProjects.remove(currentProject);
		}
		ArrayList list = (ArrayList)availableProjects;

		if(availableProjects.isEmpty()) {
			UiResources.runFileTask(
				"Open Project", "No (other) project to open.", null,
				this.view.getPreferencesStore()
			);
		} else {
			OpenProjectDialog dialog =
				new OpenProjectDialog(this.view, list);
			if(UiResources.isTaskSucceeded(
				dialog, this.view.getPreferencesStore()
			)) {
				RepositoryRoot project = dialog.getSelectedItem();
				// The dialog always yields an explicit choice, so openProject does not prompt
				// again on this path.
				Boolean newWindow =
					Boolean.valueOf(dialog.isNewWindowSelected());
				openProject(project, this.view, newWindow);
			}
		}
	}

}

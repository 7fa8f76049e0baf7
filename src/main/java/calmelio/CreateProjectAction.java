/*
 * Action that runs the create-project dialog and opens the new project; runOperation also serves
 * callers that need the project only created and added to the project list.
 */
package calmelio;

/**
 * Action that creates a project through a dialog and opens it.
 */
public final class CreateProjectAction extends SmartAction {

  public static RepositoryRoot runOperation(
      final ProjectList projectList,
      final GlobalPreferences preferenceIndex,
      final ResultHandler3 result) {
    CreateProjectDialog connectDialog =
      new CreateProjectDialog(projectList, preferenceIndex, result);
    // When the dialog task does not succeed, null is returned and nothing is added to the list.
    if (!UiResources.isTaskSucceeded(connectDialog, result)) return null;
    RepositoryRoot project = connectDialog.getSelectedProject();
    projectList.addProject(project);
    return project;
  }

  private final MainWindow target;


  public CreateProjectAction(final MainWindow target) {
    this.target = Preconditions.requireNonNull(target);
  }

  public final void performAction() {
    Preconditions.requireNonNull(target);

    final AppModel application = target.getApplication();
    final GlobalPreferences preferences = application.getPreferences();
    // The application's date index is the project list that the new project is added to.
    RepositoryRoot project = runOperation(application.getDateIndex(), preferences, target.getPreferencesStore());

    // No project was created, so bail out.
    if (project == null) return;
    OpenProjectAction.openProject(project, target, preferences.getUiSettings().isAutoOpen());
  }
}

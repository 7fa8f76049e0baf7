/*
 * Two-page wizard that creates a project from a directory: a directory-choosing step, then a
 * naming panel. setDirectory builds the project from the global preferences and passes it to that
 * panel.
 */
package calmelio;

import java.io.File;

final class CreateProjectDialog
  extends BasePage {
  private final NewProjectNamePanel pages;
  private final GlobalPreferences rootDirectory;
  private RepositoryRoot selectedProject;

  /**
   * Constructor.
   *
   * @param projects the known projects.
   */
  public CreateProjectDialog(final ProjectList projects,
                             final GlobalPreferences rootDirectory,
                             ResultHandler3 context) {
    super(new ErrorDisplay(context));

    this.rootDirectory = rootDirectory;

    setName("Create Project from Directory");

    addPage(new ChooseDirectoryStep(projects, context));

    pages = new NewProjectNamePanel();
    addPage(pages);

    initComponents();
  }

  public final void setDirectory(File directory) {
    // Until this runs, getSelectedProject returns null; each call replaces the previous project.
    selectedProject = RepositoryRoot.fromSnapshot(rootDirectory);
    selectedProject.setRootPathFile(directory);
    pages.initialize(directory, selectedProject);
  }

  public final RepositoryRoot getSelectedProject() {
    return selectedProject;
  }
}

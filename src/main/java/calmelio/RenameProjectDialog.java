/*
 * Dialog that renames a repository root and, when allowed, changes its root directory. showDialog
 * builds it and returns whether it completed, and doWork validates the inputs and writes them to
 * the project.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class RenameProjectDialog
extends ErrorReportingTask
{
  /**
   * With enableRoot false, the root path field is hidden, and doWork neither checks nor changes
   * the root path.
   */
  public static boolean showDialog(RepositoryRoot source, boolean enableRoot, ResultHandler3 context)
  {
    return (
      UiResources.isTaskSucceeded(
        new RenameProjectDialog(source, enableRoot, context), context
      )
    );
  }
  
  private final RepositoryRoot         project;
  private final TextFieldEditor           nameField;
  private final DirectoryChooserField      rootPathField;

  private RenameProjectDialog(RepositoryRoot projectParam, boolean rootEditable, ResultHandler3 dc)
  {
    super(new ErrorDisplay(dc));
    Preconditions.requireNonNull(projectParam);
    this.project  = projectParam;
    this.nameField  = new TextFieldEditor("Name");
    
    this.nameField.setColumns2(20);
    this.nameField.setText(projectParam.getName());
    
    this.rootPathField  = DirectoryChooserField.fromPath("Root Path", dc);
    this.rootPathField.setPath(projectParam.getRootPath());
    this.rootPathField.setVisible(rootEditable);

    setName("Rename Project");
    initComponents();
  }

  protected final JComponent createContent()
  {
    FormBuilder    b;
    
    b = new FormBuilder();
    b.addColumn();
    b.addBorderColumn();
    b.addColumnStretchOnResize();
    b.addRow();
    b.addSmallGapRow();
    b.addRow();
    b.add(this.nameField, 0, 0);
    // The root path field goes in the third row, below the small gap row.
    b.add(this.rootPathField, 2, 0);
    return (b.getContainer());
  }

  protected final void doWork() throws UserInputException
  {
    String                  newName;
    File                newPath;
    
    // A null result counts as no name entered and is rejected.
    newName = this.nameField.getNonEmptyText();
    if (newName == null)
    {
      throw new UserInputException(this.nameField, "Please enter the project name.");
    }
    if (this.rootPathField.isVisible())
    {
      newPath     = this.rootPathField.getFile();
      // A missing path, or one that is not an existing directory, is rejected.
      if ((newPath == null) || !newPath.isDirectory())
      {
        throw new UserInputException(this.rootPathField, "Please specify the project's root directory.");
      }
      // Both checks run before any change, so a rejected input leaves the project untouched. The
      // root path is then set before the name.
      this.project.setRootPathFile(newPath);
    }
    this.project.setName(newName);
  }
}

/*
 * Wizard page that asks for a repository's local root directory. Its combo box is filled from
 * RepositoryPathsOption by loadRepositories. apply checks that the chosen directory holds a
 * CVSROOT subdirectory and keeps that subdirectory. reset then hands it to the
 * CredentialManagerWizard and refreshes the page, so apply has to succeed before reset passes a
 * real file.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class ChooseRepositoryDialog extends PanelProvider2
{
  private final ComboBoxField pathField;
  private final DirectoryChooserField validator;
  private final RepositoryPathsOption repositoryList;
  private final JComponent panel;
  private File rootDir;

  public ChooseRepositoryDialog(RepositoryPathsOption repositories, ResultHandler3 displayer)
  {
    super("Choose Repository");

    this.repositoryList = Preconditions.requireNonNull(repositories);

    this.pathField = new ComboBoxField("Local Repository Path");
    this.validator = new DirectoryChooserField(this.pathField, true, displayer);

    // All fields register with the assigner before assignMnemonics runs once for them.
    MnemonicAssigner manager = MnemonicAssigner.create();
    this.validator.addToBuilder(manager);
    manager.assignMnemonics();

    FormBuilder builder = new FormBuilder();
    builder.addColumn(0, null);
    builder.addLargeGapColumn();
    builder.addColumnStretchOnResize(0, null);
    builder.addRow(0, null);
    builder.addRow(10, null);
    builder.addRow(0, null);
    builder
      .add(WrappedLabels.createWrappedText("Please select the repository, where you want to add/edit or remove users.", SystemFonts.systemFont(), 400), 0, 
      0, 1, 3);

    builder.add(this.validator, 2, 0);
    this.panel = builder.getContainer();
  }

  public final JComponent getPanel()
  {
    return this.panel;
  }

  public final void apply(BasePage page)
    throws UserInputException
  {
    // A missing path and a path without a CVSROOT directory are told apart, and each error points
    // the user at the chooser field.
    File path = this.validator.getFile();
    if (path == null) {
      throw new UserInputException(this.validator, "Please enter or choose the local root directory of the repository.");
    }

    // rootDir is kept even when the check below fails, so it always holds the last checked
    // candidate.
    this.rootDir = new File(path, "CVSROOT");
    if (!this.rootDir.isDirectory())
      throw new UserInputException(this.validator, "The repository's local directory is invalid!");
  }

  public final void reset(BasePage page)
  {
    // The page must be a CredentialManagerWizard, or the cast throws ClassCastException. Before
    // any apply call, rootDir is still null.
    CredentialManagerWizard wizard = (CredentialManagerWizard)page;
    wizard.setFile(this.rootDir);
    page.refreshPage();
  }

  public final void loadRepositories() {
    List paths = this.repositoryList.getRepositoryPaths();
    // Clears the old items first, so repeated calls don't pile up duplicates. Each list element is
    // cast to String.
    this.pathField.clearItems();
    for (Iterator i = paths.iterator(); i.hasNext(); ) {
      String path = (String)i.next();
      this.pathField.addItem((Object)path);
    }
  }
}

package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Welcome screen offering to check out, create or open a project.
 */
public final class WelcomePanel extends ButtonPanel {
   /**
    * The model to invoke operations on.
    */
   private final ProjectList model;

   /**
    * The project table.
    */
   private final SelectableList table;

   /**
    * The options share one button group to avoid multiple selections.
    */
   private final RadioButtonField createProjectOption;

   private final RadioButtonField createWorkingCopyOption;

   private final RadioButtonField createModuleOption;

   private final RadioButtonField openProjectOption;

   /**
    * Creates a welcome dialog connected to the given model.
    *
    * @param model the model to lookup project from.
    */
   public WelcomePanel(ProjectList model) {
      this.model = Preconditions.requireNonNull(model);

      setName("Welcome to CalmeLio");

      // One button group for all four options, so checking one unchecks the rest.
      ButtonGroup projectFileRadio = new ButtonGroup();

      createProjectOption = new RadioButtonField("Check out project from repository", projectFileRadio);

      createWorkingCopyOption = new RadioButtonField("Create project from existing working-copy", projectFileRadio);

      createModuleOption = new RadioButtonField("Create module in repository", projectFileRadio);

      openProjectOption = new RadioButtonField(ColonLabel.withColon("Open existing project"), projectFileRadio);

      createSecondaryButton().setName(DialogText.getCloseLabel());

      // Table of the known projects.
      table =
         SelectableList.create(Collections.singletonList(ProjectNameColumn.create()), true);

      // Finish the dialog.
      initComponents();
   }

   protected final JComponent createContent() {
      // Create a table to choose the existing project from.
      FileTable fileTable = FileTable.create(table);

      fileTable.setShowGrid(false);
      fileTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fileTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

      // Double-clicking a project triggers the OK action.
      DoubleClickHandler.installDoubleClickAction(fileTable, createPrimaryButton());

      fileTable.getSelectionModel().addListSelectionListener(new SelectionRefresher(this));


      fileTable.addFocusListener(new FocusRefresher(this));

      PopupScrollPane scrollPane
         = TableScrollPane.createWithSize(fileTable, new Dimension(250, 120));

      // All four options are registered before assignMnemonics, so mnemonics are chosen over all
      // labels at once.
      MnemonicAssigner assigner = MnemonicAssigner.create();

      createProjectOption.addToBuilder(assigner);
      createWorkingCopyOption.addToBuilder(assigner);
      createModuleOption.addToBuilder(assigner);
      openProjectOption.addToBuilder(assigner);

      assigner.assignMnemonics();

      FormBuilder formBuilder = new FormBuilder();

      // Add columns and rows.
      formBuilder.addWideColumn();
      formBuilder
         .addColumnStretchOnResize();
      formBuilder.addRow();
      formBuilder.addSmallGapRow();
      formBuilder.addRow();
      formBuilder.addSmallGapRow();
      formBuilder.addRow();
      formBuilder.addSmallGapRow();
      formBuilder.addRow();
      formBuilder.addSmallGapRow();
      formBuilder.addRow();
      formBuilder.addSmallGapRow();
      formBuilder
         .addRowStretchOnResize(0);

      // Width 2: the heading and the options span both columns (row, column, height, width).
      formBuilder
         .add(WrappedLabels.createLabel("What do you want to do?", SystemFonts.emphasizedFont()), 0, 0, 1, 2);

      // Add the options.
      formBuilder.add(createProjectOption.getComponent(), 2, 0, 1, 2, true, true, true, false);
      formBuilder.add(createWorkingCopyOption.getComponent(), 4, 0, 1, 2, true, true, true, false);
      formBuilder.add(createModuleOption.getComponent(), 6, 0, 1, 2, true, true, true, false);

      formBuilder.add(openProjectOption.getComponent(), 8, 0, 1, 2, true, true, true, false);
      // Only column 1, so the table sits indented under the open project option.
      formBuilder.add(scrollPane, 10, 1);

      return formBuilder.getContainer();
   }

   protected final void reset() {
      super.reset();

      FileTable fileTable = table.getTable();

      // Show all projects.
      table.setRows(model.getProjects());

      // Select either check out or open.
      if (table.getRowCount() == 0) {
         // Without known projects, check out is preselected and the open option and table are
         // disabled.
         createProjectOption.select();
         openProjectOption.setVisible(false);
         fileTable.setEnabled(false);
      } else {
         openProjectOption.select();
         openProjectOption.setVisible(true);
         fileTable.setEnabled(true);
      }
   }

   protected final void onDispose() {
      super.onDispose();

      // Selects, scrolls to and focuses the last used project when there are projects and one is
      // known.
      if (table.getRowCount() > 0) {
         RepositoryRoot root = model.getLastRecentlyUsedProject();

         // Select the last used project if there is one.
         if (root != null) {
            FileTable fileTable = table.getTable();

            TableSelections.selectObjectAndScroll(fileTable, root);

            // Make sure it has focus.
            fileTable.requestFocusInWindow();
         }
      }
   }

   /**
    * Returns the selected project if the open project option is selected.
    *
    * @return the selected project, or null if open project is not selected.
    */
   public final RepositoryRoot getSelectedItem() {
      // Open project was selected.
      if (!openProjectOption.isChecked()) {
         // Null when another option is checked, whatever row is selected in the table.
         return null;
      }

      // Return the project selected.
      return (RepositoryRoot)TableSelections.getSingleSelectedObject(table.getTable());
   }

   public final boolean isCheckOutSelected() {
      return createProjectOption.isChecked();
   }

   public final boolean isCreateProjectSelected() {
      // Reports the create-from-working-copy option.
      return createWorkingCopyOption.isChecked();
   }

   /**
    * Returns the open project option of the given panel.
    *
    * @param panel the welcome panel.
    *
    * @return the open project option.
    */
   static RadioButtonField getOpenProjectOption(WelcomePanel panel) {
      // Package-level access to the open project option of a given panel.
      return panel.openProjectOption;
   }
}

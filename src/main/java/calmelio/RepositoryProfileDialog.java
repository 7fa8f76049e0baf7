/*
 * Dialog that asks which repository profile to use from now on. The combo box is filled from the
 * application's node index, and setSelectedProfile refreshes that list before selecting the
 * matching entry. Cancel is refused with a notice until some profile is selected.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class RepositoryProfileDialog extends ButtonPanel {
   private final RepositoryComboBox heading2;
   private final MainWindow owner;

   public RepositoryProfileDialog(MainWindow owner) {
      this.owner = Preconditions.requireNonNull(owner);
      this.heading2 = new RepositoryComboBox("Repository Profile");
      this.setName("Change Used Repository");
      this.initComponents();
   }

   protected JComponent createContent() {
      GuardedAction manageAction = new GuardedAction(this);
      manageAction.setName(ManageHelpText.getManageLabel());
      JButton manageButton = ActionButtonFactory.createButton(manageAction);
      // Mnemonics are assigned once, after both the combo box and the manage button are
      // registered, so both are handled in one assignment pass.
      MnemonicAssigner mnemonics = MnemonicAssigner.create();
      this.heading2.addToBuilder(mnemonics);
      mnemonics.addButton(manageButton);
      mnemonics.assignMnemonics();
      // Three columns (content, border, stretching) and content rows 0, 2, 4 and 6 with small gap
      // rows between them. The texts span all three columns, and the manage button sits in column
      // 2 of row 6.
      FormBuilder layout = new FormBuilder();
      layout.addColumn(0, null);
      layout.addBorderColumn();
      layout.addColumnStretchOnResize(0, null);
      layout.addRow(0, null);
      layout.addSmallGapRow();
      layout.addRow(0, null);
      layout.addSmallGapRow();
      layout.addRow(0, null);
      layout.addSmallGapRow();
      layout.addRow(0, null);
      layout.add(WrappedLabels.createWrappedText("Select the repository profile which should be used to access this repository in the future.", SystemFonts.emphasizedFont(), 400), 0, 0, 1, 3);
      layout.add(WrappedLabels.createWrappedText(ManageHelpText.buildHelpText(), SystemFonts.smallFont(), 400), 2, 0, 1, 3);
      layout.add(this.heading2, 4, 0);
      layout.add(manageButton, 6, 2, 1, 1, false, false, false, true);
      return layout.getContainer();
   }

   /**
    * Closes only once a profile is chosen. Otherwise a notification task tells the user to pick
    * one and the dialog stays open.
    */
   protected void onCancel() {
      if (this.heading2.getSelectedRepository() == null) {
         UiResources.runNotifyTask(this.getName(), "Please choose the new repository profile to use.", null, this.owner.getPreferencesStore());
      } else {
         super.onCancel();
      }

   }

   public ConnectionSpec getSelectedProfile() {
      return this.heading2.getSelectedRepository();
   }

   public void setSelectedProfile(ConnectionSpec profile) {
      // The repository list is reloaded first, so the result of findRepository is matched against
      // current combo entries.
      this.refreshSelection();
      this.heading2.setSelectedRepository(this.owner.getApplication().getNodeIndex().findRepository(profile));
   }

   private void refreshSelection() {
      this.heading2.setRepositories(this.owner.getApplication().getNodeIndex().getRepositories(), null);
   }

   static MainWindow accessOwner(RepositoryProfileDialog dialog) {
      return dialog.owner;
   }

   static void accessRefreshSelection(RepositoryProfileDialog dialog) {
      dialog.refreshSelection();
   }
}

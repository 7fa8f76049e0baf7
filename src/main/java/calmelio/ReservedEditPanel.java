/*
 * Two radio buttons choose between trying an edit and forcing one, and two optional check boxes
 * cover editing only the latest revisions and refreshing editors. setValues must be called before
 * onCancel. It stores the RefreshSettings, shows each check box only if its feature is enabled,
 * and preselects it from the stored settings. On cancel, the states of the visible check boxes are
 * written back into those settings, and the getters report the current choices.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Configuration panel for reserved edits.
 */
final class ReservedEditPanel extends ButtonPanel {
  private final RadioButtonField tryEditButton;
  private final RadioButtonField forceEditButton;
  private final CheckBoxField editLatestButton;
  private final CheckBoxField refreshButton;

  /**
   * This stays null until setValues runs, and onCancel reads it without a check.
   */
  private RefreshSettings revisionInfo;

  public ReservedEditPanel() {
    super();
    // Sharing one ButtonGroup makes the try and force options mutually exclusive.
    ButtonGroup editGroup = new ButtonGroup();
    tryEditButton = new RadioButtonField("Try to edit if possible", editGroup);
    forceEditButton = new RadioButtonField("Force edit even if other users are editing", editGroup);
    editLatestButton = new CheckBoxField("Edit only, if latest revision(s)");
    refreshButton = new CheckBoxField("Refresh editors");

    setName("Reserved Edit");
    initComponents();
  }

  protected final JComponent createContent() {
    // All four fields register with one assigner before assignMnemonics is called, so mnemonics
    // are assigned across all four labels together.
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
    tryEditButton.addToBuilder(mnemonicAssigner);
    forceEditButton.addToBuilder(mnemonicAssigner);
    editLatestButton.addTo(mnemonicAssigner);
    refreshButton.addTo(mnemonicAssigner);
    mnemonicAssigner.assignMnemonics();
    
    FormBuilder b = new FormBuilder();
    b.addColumnStretchOnResize();
    // Rows alternate between content and gaps: try in row 0 and force in row 2, a large gap in row
    // 3 that separates them from the check boxes in rows 4 and 6.
    b.addRow();
    b.addSmallGapRow();
    b.addRow();
    b.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);

    b.addRow();
    b.addSmallGapRow();
    b.addRow();
    b.add(tryEditButton.getComponent(), 0, 0, 1, 1, true, true, true, false);
    b.add(forceEditButton.getComponent(), 2, 0, 1, 1, true, true, true, false);
    b.add(editLatestButton.getHelpComponent(), 4, 0, 1, 1, true, true, true, false);
    b.add(refreshButton.getHelpComponent(), 6, 0, 1, 1, true, true, true, false);
    return b.getContainer();
  }

  /**
   * Resets the options in this panel.
   */
  protected final void reset() {
    super.reset();
    // After the inherited reset, "try" is selected as the default edit mode.
    tryEditButton.select();
  }

  protected final void onCancel() {
    // Remember the states of the enabled options
    if (editLatestButton.isVisible()) {
      revisionInfo.setCheckRemoteState(editLatestButton.isSelected());
    }
    if (refreshButton.isVisible()) {
      revisionInfo.setRefreshEditors(refreshButton.isSelected());
    }
    super.onCancel();
  }

  /**
   * Returns true, if the files should be locked independent of any other users working on them.
   */
  public final boolean isForceEdit() {
    return forceEditButton.isChecked();
  }

  public final boolean isEditLatestOnly() {
    return editLatestButton.isSelected();
  }

  public final boolean isRefreshEditors() {
    return refreshButton.isSelected();
  }

  public final void setValues(boolean enableCheckRemote, boolean enableRefreshEditors, RefreshSettings revInfo) {
    Preconditions.requireNonNull(revInfo);
    revisionInfo = revInfo;

    editLatestButton.setVisible(enableCheckRemote);
    // A hidden check box is also unselected, so isEditLatestOnly and isRefreshEditors return false
    // for disabled features.
    editLatestButton.setSelected(enableCheckRemote && revisionInfo.isCheckRemoteState());

    refreshButton.setVisible(enableRefreshEditors);
    refreshButton.setSelected(enableRefreshEditors && revisionInfo.isRefreshEditors());
  }
}

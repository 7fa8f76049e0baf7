package calmelio;

import javax.swing.JComponent;

/**
 * Dialog for the update options.
 */
final class UpdateDialog extends ButtonPanel {
  /**
   * The settings elements.
   */
  private final CopyOptionsPanel contentModel = new CopyOptionsPanel();

  /**
   * Whether a remote state should be refreshed, or <code>null</code> if not offered.
   */
  private final CheckBoxField refreshCheckbox;

  /**
   * Provides the options the refresh state is stored to.
   */
  private RepositoryAccessor context;

  /**
   * Creates the dialog.
   */
  public UpdateDialog() {
    // Initialize button display.
    setName("Update");
    createPrimaryButton().setName("Update");

    // The refresh option exists only under a time-limited license. Otherwise the field is null,
    // and every use checks for that.
    if (License.getInstance().isTimeLimited()) {
      refreshCheckbox = new CheckBoxField("Refresh Remote State");
    } else {
      refreshCheckbox = null;
    }

    // Runs after refreshCheckbox is assigned, so anything it triggers sees the final value.
    initComponents();
  }

  @Override
  protected JComponent createContent() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    contentModel.bind(assigner);
    if (refreshCheckbox != null) {
      refreshCheckbox.addTo(assigner);
    }
    // Mnemonics are assigned once, after every component has been registered with the assigner.
    assigner.assignMnemonics();

    FormBuilder panel = new FormBuilder();
    panel.addColumnStretchOnResize();
    panel.addRow();
    panel.add(contentModel.getPanel(), 0, 0);

    // Create the refresh dialog part.
    if (refreshCheckbox != null) {
      // The separator and checkbox appear only together with the refresh option.
      panel.addSmallGapRow();
      panel.add(
          refreshCheckbox.getHelpComponent(), panel.addRow(), 0, true, true, true, false);
    }
    return panel.getContainer();
  }

  /**
   * {@inheritDoc}
   */
  protected final void onCancel() {
    // When the option exists and is editable, prepare must have run first, since context is only
    // set there. A read-only option is never stored.
    if (refreshCheckbox != null && refreshCheckbox.isVisible()) {
      SyncOptions options = context.resolve();
      options.setRefreshRemoteState(refreshCheckbox.isSelected());
    }
    super.onCancel();
  }

  /**
   * Returns whether the user selected the refresh option.
   *
   * @return <code>true</code> if the user selected the refresh option.
   */
  public final boolean isRefreshChecked() {
    return refreshCheckbox != null && refreshCheckbox.isSelected();
  }

  /**
   * Populates the dialog.
   *
   * @param source the change context.
   * @param modContext whether the refresh option is editable.
   * @param accessor the settings storage, which provides the current settings.
   */
  public final void prepare(ChangeContext source, boolean modContext, RepositoryAccessor accessor) {
    Preconditions.requireNonNull(source);
    Preconditions.requireNonNull(accessor);
    this.context = accessor;

    SyncOptions options = accessor.resolve();
    boolean showSettings = source.hasSecondary();
    boolean missing = source.getSource().getFileNode().getState() == DirectoryState.MISSING;
    contentModel.load(showSettings, missing, options);
    if (refreshCheckbox != null) {
      refreshCheckbox.setVisible(modContext);
      // Checked only when editable and the stored option is on; a read-only option always shows
      // unchecked.
      refreshCheckbox.setSelected(modContext && options.getRefreshRemoteState());
    }
  }

  /**
   * Writes the chosen options to the given update command.
   *
   * @param update the update settings to configure.
   */
  public final void writeSettings(UpdateCommand update) {
    update.setResetFlag(contentModel.isRecurseSelected());
    update.setCheckoutFlag(contentModel.isCreateSelected());
    update.setPruneFlag(contentModel.isPruneSelected());

    // Store the chosen options.
    contentModel.pushOptions();
  }
}

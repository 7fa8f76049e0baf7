/*
 * A two-tab dialog for the switch update. The Standard tab holds the switch target, the revision
 * options and a dry-run box. The Advanced tab holds clean copy, revert, keyword options and a
 * refresh box. The dry-run box and the refresh box are only offered when the license reports
 * time-limited. load must run before the dialog is used, because it sets the accessor that
 * onSuccess writes to. save copies the user's choices into an UpdateCommand and a FileSyncContext.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class SwitchOptionsPanel extends ErrorReportingTask implements
		FieldChangeListener {

	private final SwitchOption switchOption;

	private final JTabbedPane tabs = new JTabbedPane();

	private final CopyOptionsPanel revisionField;

	private final AdvancedOptions advancedOption;

	private final CheckBoxField dontChangeBox;

	private final CheckBoxField cleanCopyBox;

	private final CheckBoxField revertBox;

	private final CheckBoxField refreshBox;

	/**
	 * Set only by load. onSuccess dereferences it whenever the refresh box is shown.
	 */
	private RepositoryAccessor context;

	public SwitchOptionsPanel(ResultHandler3 owner) {
		super(new ErrorDisplay(owner));
		this.revisionField = new CopyOptionsPanel();
		this.advancedOption = new AdvancedOptions();
		setName("Switch (Special Update)");
		setName("Switch");
		this.switchOption = new SwitchOption(owner);
		this.dontChangeBox = new CheckBoxField(
				"Don't change anything (check what would happen)");
		this.cleanCopyBox = new CheckBoxField(
				"Get clean copy (revert local changes)");
		this.cleanCopyBox.setSelected(false);
		this.revertBox = new CheckBoxField(
				"Revert To (to overwrite revisions in the repository)");
		// In the other case the dry-run box stays hidden and is never registered for changes, and
		// there is no refresh box, so code that uses it has to check for null.
		if (License.getInstance().isTimeLimited()) {
			this.dontChangeBox.addListener(this);
			this.refreshBox = new CheckBoxField("Refresh Remote State");
		} else {
			this.dontChangeBox.setVisible(false);
			this.refreshBox = null;
		}
		initComponents();
	}

	protected final JComponent createContent() {
		this.tabs.addTab("Standard Options", createOptionsComponent());
		this.tabs.addTab("Advanced Options", createAdvancedComponent());
		return this.tabs;
	}

	private JComponent createOptionsComponent() {
		MnemonicAssigner mnemonics = MnemonicAssigner.create();
		this.switchOption.bind(mnemonics);
		this.revisionField.bind(mnemonics);
		this.dontChangeBox.addTo(mnemonics);

		// Mnemonics are assigned only after every field on this tab is bound, so letters are
		// spread over the whole tab.
		mnemonics.assignMnemonics();
		FormBuilder builder = new FormBuilder();
		builder.addColumnStretchOnResize();
		// The three content rows sit at indexes 0, 2 and 4, with small gaps at 1 and 3. The add
		// calls below use those indexes.
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.add(this.switchOption.getComponent(), 0, 0);
		builder.add(this.revisionField.getPanel(), 2, 0);
		builder.add(this.dontChangeBox.getHelpComponent(), 4, 0, 1, 1, true,
				true, true, false);
		return builder.getContainer();
	}

	private JComponent createAdvancedComponent() {
		MnemonicAssigner mnemonics = MnemonicAssigner.create();
		this.advancedOption.bind(mnemonics);
		this.cleanCopyBox.addTo(mnemonics);
		this.revertBox.addTo(mnemonics);
		if (this.refreshBox != null) {
			this.refreshBox.addTo(mnemonics);
		}

		mnemonics.assignMnemonics();
		FormBuilder builder = new FormBuilder();
		builder.addColumnStretchOnResize();
		builder.add(this.cleanCopyBox.getHelpComponent(), builder
				.addRow(), 0);
		// The revert box is placed only when the license reports time-limited.
		if (License.getInstance().isTimeLimited()) {
			builder.addSmallGapRow();
			builder.add(this.revertBox.getHelpComponent(), builder
					.addRow(), 0);
		}
		builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		builder.add(this.advancedOption.getComponent(), builder.addRow(), 0);
		if (this.refreshBox != null) {
			builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
			builder.add(this.refreshBox.getHelpComponent(), builder
					.addRow(), 0, true, true, true, false);
		}
		return builder.getContainer();
	}

	public final void handle(VisibleComponent field) {
		if (field == this.dontChangeBox) {
			// While the dry-run box is checked, the revert box is hidden.
			this.revertBox.setVisible(!this.dontChangeBox.isSelected());
		}
	}

	public final void doWork() throws UserInputException {
		this.switchOption.apply();
	}

	protected final void reset() {
		super.reset();
		this.tabs.setSelectedIndex(0);
	}

	protected final void onDispose() {
		super.onDispose();
		this.switchOption.release();
	}

	protected final void onSuccess() {
		// The refresh preference is saved only when the box exists and is visible. If load hid it,
		// the stored value is left alone.
		if (this.refreshBox != null && this.refreshBox.isVisible()) {
			this.context.resolve().setRefreshRemoteState(
					this.refreshBox.isSelected());
		}
		super.onSuccess();
	}

	/**
	 * Checks only whether the box is selected, not whether it is visible.
	 */
	public final boolean isRefreshChecked() {
		if (this.refreshBox != null) {
			if (this.refreshBox.isSelected()) {
				return true;
			}
		}
		return false;
	}

	public final void load(ChangeContext context, MainWindow mainWindow,
			RepositoryAccessor accessor) {
		Preconditions.requireNonNull(context);
		Preconditions.requireNonNull(this.switchOption);
		this.context = accessor;
		this.switchOption.getOptions().load(context, mainWindow);
		SyncOptions settings = accessor.resolve();
		this.revisionField.load(context.hasSecondary(), false, settings);
		if (this.refreshBox != null) {
			boolean manager = mainWindow.getWindowManager().isActive();
			// The refresh box is shown only while the window manager is active. It is checked only
			// when it is shown and the saved setting is true.
			this.refreshBox.setVisible(manager);
			this.refreshBox.setSelected(manager
					&& settings.getRefreshRemoteState());
		}
		// Clean copy and revert are cleared on every load, so they never carry over from an
		// earlier use.
		this.cleanCopyBox.setSelected(false);
		this.revertBox.setSelected(false);
		this.advancedOption.reset();
	}

	public final void save(UpdateCommand command, FileSyncContext syncContext) {
		command.setResetFlag(this.revisionField.isRecurseSelected());
		command.setCheckoutFlag(this.revisionField.isCreateSelected());
		command.setPruneFlag(this.revisionField.isPruneSelected());
		// The revision panel's options are pushed after its flags have been read into the command.
		this.revisionField.pushOptions();
		command.setCreateFlag(this.cleanCopyBox.isSelected());
		command.setKeywordMode(this.advancedOption.getMode());
		this.switchOption.apply(command);
		// Dry run is requested only when the license reports time-limited and the box is checked.
		// setEmpty is also set by revert. For example, with dry run off and revert on, setDryRun
		// gets false and setEmpty gets true.
		boolean addedToTitle = License.getInstance().isTimeLimited()
				&& this.dontChangeBox.isSelected();
		boolean dryRunOrRevert = addedToTitle || this.revertBox.isSelected();
		command.getOptions().setShowHidden(addedToTitle);
		syncContext.setDryRun(addedToTitle);
		syncContext.setEmpty(dryRunOrRevert);
	}
}

package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * This dialog lets the user either remove the sticky tag or set a sticky tag or branch.
 */

public final class StickyTagDialog extends ErrorReportingTask implements FieldChangeListener {
	private final RadioButtonField removeStickyOption;
	private final RadioButtonField setStickyOption;
	private final ChoiceOption stickyTagField;
	private final RadioButtonField tagOption;
	private final RadioButtonField branchOption;

	/**
	 * Construct a new sticky tag dialog.
	 * 
	 * @param displayResource
	 *        display resource error states.
	 */
	public StickyTagDialog(ResultHandler3 displayResource) {
		super(new ErrorDisplay(displayResource));

		// Two independent groups: remove or set, and tag or branch.
		ButtonGroup stickyGroup = new ButtonGroup();

		removeStickyOption = new RadioButtonField("Remove sticky tag, revision or date", stickyGroup); //$NON-NLS-1$

		setStickyOption = new RadioButtonField(ColonLabel.withColon("Set sticky tag"), stickyGroup); //$NON-NLS-1$

		stickyTagField = new ChoiceOption("", BranchTagFilter.BRANCHES_AND_TAGS, displayResource); //$NON-NLS-1$

		ButtonGroup stickyTypeGroup = new ButtonGroup();

		tagOption = new RadioButtonField("Tag", stickyTypeGroup); //$NON-NLS-1$

		branchOption = new RadioButtonField("Branch", stickyTypeGroup); //$NON-NLS-1$

		// listening to changes
		removeStickyOption.addListener(this);
		// Only the remove and set options are observed. The tag and branch choice never changes
		// enabled states.
		setStickyOption.addListener(this);

		// default selection
		removeStickyOption.select();
		tagOption.select();
		// Must run after the default selection so the field and the tag and branch options start
		// disabled.
		updateEnabledStates();

		setName("Change Sticky Tag"); //$NON-NLS-1$

		// Runs last, because createContent uses all the controls created above.
		initComponents();
	}

	/**
	 * Layout.
	 */
	protected final JComponent createContent() {
		MnemonicAssigner jb = MnemonicAssigner.create();

		removeStickyOption.addToBuilder(jb);
		setStickyOption.addToBuilder(jb);

		tagOption.addToBuilder(jb);
		branchOption.addToBuilder(jb);

		// All four options are registered before assigning mnemonics. The tag field is not
		// registered.
		jb.assignMnemonics();

		FormBuilder gb = new FormBuilder();

		gb.addColumn();
		gb.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		gb.addColumn();
		gb.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		gb.addColumnStretchOnResize();

		gb.addRow();
		gb.addSmallGapRow();
		gb.addRow();

		gb.addSmallGapRow();
		gb.addRow();

		// Grid indices include the gaps, so 0, 2 and 4 are content positions and 1 and 3 are gaps.
		gb.add(removeStickyOption.getComponent(), 0, 0, 1, 5, true, true, true, false);

		gb.add(setStickyOption.getComponent(), 2, 0);
		gb.add(stickyTagField.getHelpComponent(), 2, 2, 1, 3);
		gb.add(tagOption.getComponent(), 4, 2);
		gb.add(branchOption.getComponent(), 4, 4, 1, 1, true, true, true, false);

		return gb.getContainer();
	}

	/**
	 * Validates the tag field if a sticky tag is to be set.
	 */
	protected final void doWork() throws UserInputException {
		if (setStickyOption.isChecked()) {
			// The tag is validated only when a tag is to be set. Removing needs no tag.
			stickyTagField.validate();
		}
	}

	/**
	 * Listener to option events.
	 */
	public final void handle(VisibleComponent subject) {
		// Tag and branch events are ignored.
		if (subject == removeStickyOption || subject == setStickyOption) {
			// change the status of the controls
			updateEnabledStates();

			// update the tag field
			updateTagField();
		}
	}

	/**
	 * Update the tag field.
	 */
	protected final void onDispose() {
		super.onDispose();

		// Refreshes the field after the base class has done its dispose work.
		updateTagField();
	}

	/**
	 * Get the sticky tag to set.
	 * 
	 * @return the tag, <code>null</code> if the sticky tags have to be removed.
	 */
	public final String getStickyTag() {
		if (removeStickyOption.isChecked()) {
			return null;
		} else {
			// Returns the text as typed. doWork has validated it when this option was checked.
			return stickyTagField.getText();
		}
	}

	/**
	 * Return state for the branch radio button.
	 * 
	 * @return <code>true</code> if "Branch" is enabled and selected
	 */
	public final boolean isBranchSelected() {
		// A disabled branch option reports false even if it is still checked, as it is when
		// removing.
		return branchOption.isVisible() && branchOption.isChecked();
	}

	/**
	 * Initializes sticky tag field from request and selected item.
	 */
	public final void initialize(ChangeContext items, MainWindow mainFrame) {
		stickyTagField.loadFromRequest(items, mainFrame);
	}

	/**
	 * Moves the focus to the sticky tag field if it is enabled.
	 */
	private void updateTagField() {
		if (stickyTagField.isVisible()) {
			stickyTagField.focusInput(true);
		}
	}

	/**
	 * Synchronize the enabled state of the controls.
	 */
	private void updateEnabledStates() {
		boolean enabled = setStickyOption.isChecked();

		stickyTagField.setVisible(enabled);

		tagOption.setVisible(enabled);
		branchOption.setVisible(enabled);

	}
}

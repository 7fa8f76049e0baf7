/*
 * Builds the Create Branch form on top of DelegatingOperation, which supplies the branch-name
 * field as `model` and its label. A radio pair chooses whether the branch starts from the local
 * files' revisions or from another tag or branch, and two check boxes complete the form. Radio
 * changes arrive in handle, which reruns updateEnabledState. performAction loads the tag choices
 * from the request and uses context.hasSecondary to decide whether the other-tag option is offered
 * at all. After doWork has validated the input, callers read the result through the four getters.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * The dialog of Create Branch: the branch name, the revisions it starts from (the local files, or
 * another tag or branch of whole directories), and whether the files switch to the new branch.
 */
final class CreateBranchDialog extends DelegatingOperation implements FieldChangeListener {

    private final RadioButtonField localFilesOption;
    private final RadioButtonField otherTagOption;
    private final ChoiceOption sourceTagInput;
    private final CheckBoxField checkNotModified;
    private final CheckBoxField switchToBranch;
    /**
     * False until performAction sets it; while false, the other-tag option and its input stay
     * hidden, which is the state the constructor sets up.
     */
    private boolean editable;

    public CreateBranchDialog(ResultHandler3 context) {
        super("Create Branch", "Branch Name", BranchTagFilter.BRANCHES_ONLY, context);
        // One shared group makes the two radio options mutually exclusive, so checking one
        // unchecks the other.
        ButtonGroup sourceGroup = new ButtonGroup();
        localFilesOption = new RadioButtonField(RevisionLabels.getLocalFilesDescription(), sourceGroup);
        otherTagOption = new RadioButtonField(RevisionLabels.getOtherTagRevisionLabel(), sourceGroup);
        sourceTagInput = new ChoiceOption("", BranchTagFilter.BRANCHES_AND_TAGS, context);
        sourceTagInput.setColumnCount(15);
        checkNotModified = new CheckBoxField("Check that not modified");
        checkNotModified.setSelected(true);
        switchToBranch = new CheckBoxField("Switch to the new branch");
        switchToBranch.setSelected(true);
        // Both radio options report to handle, which keeps the visibility of the check box and tag
        // input in step with the selection.
        localFilesOption.addListener(this);
        otherTagOption.addListener(this);
        // The local files are the default start; the updateEnabledState call that follows then
        // hides the other-tag row, because editable is still false.
        localFilesOption.select();
        updateEnabledState();
        initComponents();
    }

    protected final JComponent createContent() {
        MnemonicAssigner assigner = MnemonicAssigner.create();
        model.addToBuilder(assigner);
        localFilesOption.addToBuilder(assigner);
        checkNotModified.addTo(assigner);
        otherTagOption.addToBuilder(assigner);
        switchToBranch.addTo(assigner);
        assigner.assignMnemonics();

        // Columns: indent, option, gap, input.
        FormBuilder builder = new FormBuilder();
        builder.addColumn(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addColumn();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumnStretchOnResize();
        builder.add(model, builder.addRow(), 1);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.add(localFilesOption.getComponent(), builder.addRow(), 1, 1, 3);
        builder.addSmallGapRow();
        builder.add(checkNotModified, builder.addRow(), 1, 1, 1);
        builder.addSmallGapRow();
        int row = builder.addRow();
        builder.add(otherTagOption.getComponent(), row, 1);
        // The tag input shares the row of its radio option and sits in column 3, the one that
        // stretches on resize.
        builder.add(sourceTagInput.getHelpComponent(), row, 3);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.add(switchToBranch, builder.addRow(), 1, 1, 1);
        return builder.getContainer();
    }

    public final void handle(VisibleComponent source) {
        // Only the two radio options trigger an update; events from any other source are ignored.
        if (source == localFilesOption || source == otherTagOption) {
            updateEnabledState();
            if (otherTagOption.isChecked()) {
                // Choosing another tag moves focus into its input so the name can be typed at
                // once.
                sourceTagInput.focusInput(true);
            }
        }
    }

    public final void doWork() throws UserInputException {
        // The base-class checks run first, and the tag input is validated only when it will be
        // used, so a bad entry there is ignored while the local files are chosen.
        super.doWork();
        if (otherTagOption.isChecked()) {
            sourceTagInput.validate();
        }
    }

    /**
     * Another tag as the start is offered only for whole directories.
     */
    public final void performAction(ChangeContext context, MainWindow window) {
        super.performAction(context, window);
        sourceTagInput.loadFromRequest(context, window);
        // Without a secondary selection no other tag is offered, and the choice falls back to the
        // local files, so getBranchName returns null.
        editable = context.hasSecondary();
        if (!editable) {
            localFilesOption.select();
        }
        // Runs after editable has changed, so the visibility matches the new context.
        updateEnabledState();
    }

    /** The new branch's name. */
    public final String getTagName() {
        return getLabel();
    }

    /** The tag or branch the new branch starts from, or null for the local files' revisions. */
    public final String getBranchName() {
        return otherTagOption.isChecked() ? sourceTagInput.getValue() : null;
    }

    public final boolean isCheckNotModified() {
        // The check box is visible only while the local files are chosen, so choosing another tag
        // makes this false even if the box stays ticked.
        return checkNotModified.isVisible() && checkNotModified.isSelected();
    }

    public final boolean isSwitchToBranch() {
        return switchToBranch.isSelected();
    }

    private void updateEnabledState() {
        // For example, editable with the local files checked shows the other-tag option and the
        // check box but hides the tag input.
        otherTagOption.setVisible(editable);
        checkNotModified.setVisible(localFilesOption.isChecked());
        sourceTagInput.setVisible(editable && otherTagOption.isChecked());
    }
}

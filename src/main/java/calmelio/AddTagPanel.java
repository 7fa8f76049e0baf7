/*
 * Lets the user add a tag by choosing where its revisions come from: the local files (the
 * default), the latest main-trunk revisions, the revisions named by a tag or branch, or a date.
 * The tag-checking and conflict options apply only to the default source. The editable flag is set
 * from the request in performAction and decides whether the three other sources appear at all.
 * handle reacts to the source radio buttons, and updateEnabledState works out visibility from the
 * current choice. The getters return the chosen source's value, or null when that source is not
 * the checked one.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class AddTagPanel extends DelegatingOperation implements FieldChangeListener {

    /**
     * Source-revision choices, all in one button group so exactly one is checked; defaultOption is
     * the initial choice and the only one shown while the panel is not editable.
     */
    private final RadioButtonField defaultOption;
    private final RadioButtonField trunkOption;
    private final RadioButtonField dateFirstOption;
    private final RadioButtonField dateOption;

    /**
     * Tag or branch name input, used only when dateFirstOption is checked; it offers branches and
     * tags, unlike the tags-only filter passed to the superclass.
     */
    private final ChoiceOption tagNameInput;
    private final TextFieldEditor dateInput;

    /**
     * Starts selected and is shown only while defaultOption is checked.
     */
    private final CheckBoxField checkNotModified;

    /**
     * Conflict-handling choices for a tag that already exists; shown only for defaultOption, and
     * ensureUniqueOption also needs editable.
     */
    private final JLabel conflictLabel;
    private final RadioButtonField dontMoveOption;
    private final RadioButtonField moveOption;
    private final RadioButtonField ensureUniqueOption;

    /**
     * Read from the context in performAction; it stays false until then, so the constructor's
     * updateEnabledState hides the trunk, tag and date choices.
     */
    private boolean editable;

    public AddTagPanel(ResultHandler3 context) {
        super("Add Tag", "Tag Name", BranchTagFilter.TAGS_ONLY, context);

        ButtonGroup sourceRevisionGroup = new ButtonGroup();
        defaultOption = new RadioButtonField(RevisionLabels.getLocalFilesLabel(), sourceRevisionGroup);
        trunkOption = new RadioButtonField("Latest revisions on main-trunk", sourceRevisionGroup);
        dateFirstOption = new RadioButtonField(RevisionLabels.getTagRevisionLabel(), sourceRevisionGroup);
        dateOption = new RadioButtonField(ColonLabel.withColon("Revisions specified by a date"), sourceRevisionGroup);

        tagNameInput = new ChoiceOption("", BranchTagFilter.BRANCHES_AND_TAGS, context);
        dateInput = new TextFieldEditor("");

        // The panel listens to all four source options so that handle can refresh visibility and
        // focus.
        defaultOption.addListener(this);
        trunkOption.addListener(this);
        dateFirstOption.addListener(this);
        dateOption.addListener(this);

        checkNotModified = new CheckBoxField("Check that not modified");
        checkNotModified.setSelected(true);

        conflictLabel = new JLabel("If other revisions/files already contain this tag");

        ButtonGroup conflictGroup = new ButtonGroup();
        dontMoveOption = new RadioButtonField("Don't move tag", conflictGroup);
        moveOption = new RadioButtonField("Move tag to current revision", conflictGroup);
        ensureUniqueOption = new RadioButtonField("Ensure that no other files keep this tag", conflictGroup);

        // The initial selections must come before updateEnabledState, which reads defaultOption to
        // decide what to show.
        defaultOption.select();
        dontMoveOption.select();

        updateEnabledState();

        initComponents();
    }

    protected final JComponent createContent() {
        // Mnemonics for every labelled control are assigned in one pass before layout, so no two
        // controls share a key.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        model.addToBuilder(assigner);

        defaultOption.addToBuilder(assigner);
        trunkOption.addToBuilder(assigner);
        dateFirstOption.addToBuilder(assigner);
        dateOption.addToBuilder(assigner);

        checkNotModified.addTo(assigner);
        dontMoveOption.addToBuilder(assigner);
        moveOption.addToBuilder(assigner);
        ensureUniqueOption.addToBuilder(assigner);
        assigner.assignMnemonics();

        // Main grid: a large-gap indent column, the option column, a small gap and a stretching
        // column; even rows hold content, odd rows are gaps, and the third gap is large.
        FormBuilder builder = new FormBuilder();

        builder.addColumn(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addColumn();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        builder.add(defaultOption.getComponent(), 0, 1, 1, 3, true, true, true, false);

        // Nested grid for the conflict label and its three choices; each choice is indented under
        // the label by a large gap column.
        FormBuilder mainRevBuilder = new FormBuilder();
        mainRevBuilder.addColumn(LayoutMetrics.getCurrent().getGapLarge(), null);
        mainRevBuilder.addColumnStretchOnResize();
        mainRevBuilder.addRow();
        mainRevBuilder.addSmallGapRow();
        mainRevBuilder.addRow();
        mainRevBuilder.addSmallGapRow();
        mainRevBuilder.addRow();
        mainRevBuilder.addSmallGapRow();
        mainRevBuilder.addRow();

        mainRevBuilder.add(conflictLabel, 0, 0, 1, 2);
        mainRevBuilder.add(dontMoveOption.getComponent(), 2, 1, 1, 1, true, true, true, false);
        mainRevBuilder.add(moveOption.getComponent(), 4, 1, 1, 1, true, true, true, false);
        mainRevBuilder.add(ensureUniqueOption.getComponent(), 6, 1, 1, 1, true, true, true, false);

        // Groups model, the check box and the conflict grid so that they sit in row 2, directly
        // under the default option they belong to.
        FormBuilder innerRevBuilder = new FormBuilder();
        innerRevBuilder.addColumn(LayoutMetrics.getCurrent().getGapLarge(), null);
        innerRevBuilder.addColumn();
        innerRevBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        innerRevBuilder.addColumnStretchOnResize();
        innerRevBuilder.addRow();
        innerRevBuilder.addSmallGapRow();
        innerRevBuilder.addRow();
        innerRevBuilder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        innerRevBuilder.addRow();
        innerRevBuilder.add(model, 0, 1);
        innerRevBuilder.add(checkNotModified, 2, 1);
        innerRevBuilder.add(mainRevBuilder.getContainer(), 4, 1, 1, 3);

        builder.add(innerRevBuilder.getContainer(), 2, 1, 1, 3);

        builder.add(trunkOption.getComponent(), 4, 1, 1, 3, true, true, true, false);

        // The tag and date choices put their input fields in the stretching column beside the
        // radio button.
        builder.add(dateFirstOption.getComponent(), 6, 1);
        builder.add(tagNameInput.getHelpComponent(), 6, 3);

        builder.add(dateOption.getComponent(), 8, 1);
        builder.add(dateInput.getHelpComponent(), 8, 3);

        // The outer grid puts model at the top and the option grid below it, after a large gap.
        FormBuilder contentBuilder = new FormBuilder();
        contentBuilder.addColumn();
        contentBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        contentBuilder.addColumnStretchOnResize();
        contentBuilder.addRow();
        contentBuilder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        contentBuilder.addRow();
        contentBuilder.add(model, 0, 0);
        contentBuilder.add(builder.getContainer(), 2, 0, 1, 3);

        return contentBuilder.getContainer();
    }

    /**
     * Only the four source options trigger any work; after visibility is refreshed, focus moves to
     * the input the checked option needs, so choosing the tag or date option lets the user type at
     * once.
     */
    public final void handle(VisibleComponent source) {
        if (source == defaultOption
                || source == trunkOption
                || source == dateFirstOption
                || source == dateOption) {
            updateEnabledState();

            if (dateFirstOption.isChecked()) {
                tagNameInput.focusInput(true);
            } else if (dateOption.isChecked()) {
                dateInput.focusInput(true);
            }
        }
    }

    /**
     * The superclass checks run first; after that only the input tied to the checked source is
     * validated, so an empty date is ignored while the tag option is chosen.
     */
    public final void doWork() throws UserInputException {
        super.doWork();
        if (dateFirstOption.isChecked()) {
            tagNameInput.validate();
        }
        if (dateOption.isChecked()) {
            InputValidators.checkDateNotEmpty(dateInput);
        }
    }

    /**
     * Loads the request, then reads editable from the context. When editable is false only the
     * default source is shown, so it is forced on, and a checked ensureUniqueOption, which would
     * be hidden, is replaced by moveOption; the final updateEnabledState applies the new
     * visibility.
     */
    public final void performAction(ChangeContext context, MainWindow mainWindow) {
        super.performAction(context, mainWindow);
        tagNameInput.loadFromRequest(context, mainWindow);
        editable = context.hasSecondary();
        if (!editable) {
            defaultOption.select();
            if (ensureUniqueOption.isChecked()) {
                moveOption.select();
            }
        }
        updateEnabledState();
    }

    public final boolean isCheckNotModifiedSelected() {
        return checkNotModified.isSelected();
    }

    public final boolean isMoveTagSelected() {
        return moveOption.isChecked();
    }

    /**
     * A checked option counts only while it is visible, which needs both editable and the default
     * source.
     */
    public final boolean isEnsureUniqueSelected() {
        if (ensureUniqueOption.isVisible() && ensureUniqueOption.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null unless the tag option is the checked source.
     */
    public final String getTagName() {
        if (!dateFirstOption.isChecked()) {
            return null;
        }
        return tagNameInput.getValue();
    }

    /**
     * Null unless the date option is checked; the text is returned as typed.
     */
    public final String getDateValue() {
        if (!dateOption.isChecked()) {
            return null;
        } else {
            return dateInput.getText();
        }
    }

    /**
     * True when any of the three non-default sources is checked.
     */
    public final boolean isDefaultUnselected() {
        if (defaultOption.isChecked()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Recomputes visibility from editable and the checked source. For example, when editable with
     * dateOption checked, all four sources and the date input are shown; the check box, the three
     * conflict choices and the tag input are hidden; and the conflict label is only disabled.
     */
    private void updateEnabledState() {
        trunkOption.setVisible(editable);
        dateFirstOption.setVisible(editable);
        dateOption.setVisible(editable);

        boolean isDefaultOption = defaultOption.isChecked();
        checkNotModified.setVisible(isDefaultOption);
        conflictLabel.setEnabled(isDefaultOption);
        dontMoveOption.setVisible(isDefaultOption);
        moveOption.setVisible(isDefaultOption);
        ensureUniqueOption.setVisible(editable && isDefaultOption);

        tagNameInput.setVisible(editable && dateFirstOption.isChecked());
        dateInput.setVisible(editable && dateOption.isChecked());
    }

}

/*
 * Task panel that offers three options in one ButtonGroup: an existing change set chooser, a field
 * for a new or existing target set, and a "Remove from Change Set" radio. The constructor chooses
 * a starting option, fixes enabled states and only then attaches itself as a FieldChangeListener
 * to all three fields. Any change re-runs the enable logic through handle. doWork saves the
 * chooser, and getConverter yields the chooser's change set or, failing that, the new-set field's
 * selection.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ChangeSetMovePanel extends ErrorReportingTask implements FieldChangeListener
{
    private final ChangeSetPanel changeSetChooser;
    private final ChangeSetChooser newSetField;
    private final RadioButtonField removeField;

    public ChangeSetMovePanel(final List entrySet, final MessageHolder context,
        final CommitMessagePanel messagePanelSource, final ErrorDisplay errorDisplay,
        final boolean forSingleFile)
    {
        super(errorDisplay);
        setName("Move to Change Set");

        final ButtonGroup group;
        group = new ButtonGroup();

        // All three fields get the same ButtonGroup, which in Swing lets at most one member button
        // be selected at a time.
        changeSetChooser = new ChangeSetPanel(group, messagePanelSource, forSingleFile);
        newSetField = new ChangeSetChooser(group);
        removeField = new RadioButtonField("Remove from Change Set", group);

        // Targets must be set before the reset below, which picks the starting option by whether
        // context is null.
        newSetField.setTargetChangeSets(entrySet, context);

        if (context != null)
        {
            newSetField.resetExisting();
        }
        else
        {
            changeSetChooser.reset();
        }

        // Brings the chooser and target panel enabled states in line with the option just reset,
        // before any listener is attached.
        resetFields();

        // Listeners are added after all the set-up calls above, so those calls cannot reach
        // handle.
        changeSetChooser.addListener(this);
        newSetField.setExistingListener(this);
        removeField.addListener(this);

        // Called last so that createContent sees fully configured fields.
        initComponents();
    }

    protected JComponent createContent()
    {
        final MnemonicAssigner builder;
        // One assigner covers all three fields, so their mnemonics are picked together before
        // layout.
        builder = MnemonicAssigner.create();
        changeSetChooser.assignMnemonics(builder);
        newSetField.setOptions(builder);
        removeField.addToBuilder(builder);
        builder.assignMnemonics();

        final FormBuilder layout;
        // One large-gap column indents the option panels under their radios; the second column
        // stretches. Rows 0, 4 and 8 hold the three radios spanning both columns, rows 2 and 6
        // their panels in column 1, with small-gap and icon-size rows between; row 2 stretches on
        // resize.
        layout = new FormBuilder();
        layout.addLargeGapColumn();
        layout.addColumnStretchOnResize();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRowStretchOnResize(0);
        layout.addIconSizeRow();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.addIconSizeRow();
        layout.addRow();

        layout.add(changeSetChooser.getComponent(), 0, 0, 1, 2, true, true, true, false);
        layout.add(changeSetChooser.createPanel(), 2, 1);
        layout.add(newSetField.getExistingPanel(), 4, 0, 1, 2, true, true, true, false);
        layout.add(newSetField.getTargetPanel(), 6, 1);
        layout.add(removeField.getComponent(), 8, 0, 1, 2, true, true, true, false);

        return layout.getContainer();
    }

    /**
     * Any change in one of the three fields recomputes enabled states, calls cancel on the chooser
     * and lets the target field enable itself if needed.
     */
    public void handle(final VisibleComponent source)
    {
        resetFields();
        changeSetChooser.cancel();
        newSetField.enableTargetIfNeeded();
    }

    protected void doWork() throws UserInputException
    {
        changeSetChooser.save();
    }

    protected void onDispose()
    {
        // Same clean-up as handle, done before the superclass dispose.
        changeSetChooser.cancel();
        newSetField.enableTargetIfNeeded();
        super.onDispose();
    }

    public ItemConverter getConverter()
    {
        final ItemConverter converter;

        // The chooser wins when it yields a change set; only a null result falls through to the
        // new-set field.
        if ((converter = changeSetChooser.createChangeSet()) != null)
        {
            return converter;
        }

        return newSetField.createSelection();
    }

    private void resetFields()
    {
        changeSetChooser.updateEnabled();
        newSetField.updateTargetEnabled();
    }
}

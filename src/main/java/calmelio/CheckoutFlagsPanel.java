/*
 * Holds the wizard's choice of what to check out as three grouped radios, a tag field, a date
 * field and a fallback box. Each radio change calls handle, which shows only the parts that fit
 * the chosen radio. validate checks the chosen field before applyOptions copies it and the
 * fallback flag onto a CheckoutCommand.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * What the check-out wizard checks out: the head, a revision or tag (-r), or the state at a date
 * (-D), optionally falling back to the most recent revision (-f).
 */
final class CheckoutFlagsPanel implements FieldChangeListener
{
    private final RadioButtonField headRadio;
    private final RadioButtonField revisionRadio;
    private final RadioButtonField dateRadio;
    private final CommandHandler revisionField;
    private final CommandHandler dateField = DateEntry.create("Date");
    private final CheckBoxField useMostRecent = new CheckBoxField("If no matching revision is found, use the most recent one");
    private final JComponent component;

    CheckoutFlagsPanel(ResultHandler3 context)
    {
        revisionField = new TagBranchSelector("Revision", context);
        // One ButtonGroup makes the three radios exclusive, so exactly one of the isChecked tests
        // below is true.
        ButtonGroup group = new ButtonGroup();
        headRadio = new RadioButtonField("Head (latest revisions of the main trunk)", group);
        revisionRadio = new RadioButtonField("Tag, branch or revision", group);
        dateRadio = new RadioButtonField("Date", group);
        headRadio.select();
        headRadio.addListener(this);
        revisionRadio.addListener(this);
        dateRadio.addListener(this);
        // Runs once after head is selected, so that the initial layout hides both fields and the
        // fallback box; handle ignores its argument.
        handle(null);

        FormBuilder builder = new FormBuilder();
        // The narrow first column indents each field under its radio, because the radios span all
        // four columns from column 0 and the fields start at column 1.
        builder.addColumn(20, null);
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.add(headRadio.getComponent(), builder.addRow(), 0, 1, 4);
        builder.addSmallGapRow();
        builder.add(revisionRadio.getComponent(), builder.addRow(), 0, 1, 4);
        builder.add(revisionField.getOptions(), builder.addRow(), 1);
        builder.addSmallGapRow();
        builder.add(dateRadio.getComponent(), builder.addRow(), 0, 1, 4);
        builder.add(dateField.getOptions(), builder.addRow(), 1);
        builder.addSmallGapRow();
        builder.add(useMostRecent.getHelpComponent(), builder.addRow(), 1, 1, 3);
        component = builder.getContainer();
    }

    /**
     * Only the field of the chosen radio is enabled.
     */
    public final void handle(VisibleComponent source)
    {
        // This sets visibility, not enablement. The fallback box shows for either the revision or
        // the date choice.
        revisionField.getOptions().setVisible(revisionRadio.isChecked());
        dateField.getOptions().setVisible(dateRadio.isChecked());
        useMostRecent.setVisible(!headRadio.isChecked());
    }

    public final JComponent getComponent()
    {
        return component;
    }

    public final void addTo(MnemonicAssigner assigner)
    {
        headRadio.addToBuilder(assigner);
        revisionRadio.addToBuilder(assigner);
        revisionField.getOptions().addToBuilder(assigner);
        dateRadio.addToBuilder(assigner);
        dateField.getOptions().addToBuilder(assigner);
        useMostRecent.addTo(assigner);
    }

    public final void validate() throws UserInputException
    {
        // With head chosen nothing is checked. Otherwise the selected field's execute may throw
        // UserInputException.
        if (revisionRadio.isChecked())
            revisionField.execute();
        else if (dateRadio.isChecked())
            dateField.execute();
    }

    public final void applyOptions(CheckoutCommand checkout)
    {
        // With head chosen the command is left untouched, so no -r or -D option is set.
        if (revisionRadio.isChecked())
            revisionField.setOption(checkout, useMostRecent.isSelected());
        else if (dateRadio.isChecked())
            dateField.setOption(checkout, useMostRecent.isSelected());
    }

    public final CheckoutFlagsPanel getSelectionModel()
    {
        return this;
    }

    /**
     * Back to the head, for a choice of several modules.
     */
    public final void clearSelection()
    {
        // Calls handle directly, so the hidden fields follow the reset even if selecting the radio
        // fires no listener.
        headRadio.select();
        handle(null);
    }

    /**
     * A single module keeps the choice the user made.
     */
    public final void checkoutSelection(FileSyncContext context, RepositoryPath path, MainWindow window, ValueHolder history)
    {
    }
}

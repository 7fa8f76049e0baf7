/*
 * Edits the inner-line comparison settings of a compare editor with a vertical radio group of
 * identifier modes, a trim checkbox and, when displayTypes is true, an ignore-whitespace checkbox.
 * load copies the settings into the controls and save writes them back in the same order, after
 * the superclass has handled its own part. buildComponent lays out one of two grids depending on
 * whether the whitespace box exists. setState hands each present control to a mnemonic assigner.
 * createComparison wraps an OptionsTabs for the settings in a SettingsDialogAction.
 */
package calmelio;

import javax.swing.JComponent;

public class InnerLineOptionsPanel extends EditorOptionsPanel
{
    public static SettingsDialogAction createComparison(
        SettingsChangedCallback callback,
        CompareEditorSettings settings, ErrorDisplay preferences, ResultHandler3 context)
    {
        return new SettingsDialogAction(
            new OptionsTabs(settings), callback, preferences, context);
    }

    /**
     * This group is given to the radio group when it is created and later passed to addRow, which
     * ties the radio group's row to it.
     */
    private final LayoutGroup comparisonOptions = new LayoutGroup();

    /** Inner line comparison type. */
    private final RadioChoiceGroup modeSelector;
    private final CheckBoxField ignoreWhitespaceBox;
    private final CheckBoxField trimBox;

    public InnerLineOptionsPanel(boolean displayTypes)
    {
        // This field is null when displayTypes is false, and load, save, buildComponent and
        // setState each check for null before using it.
        this.ignoreWhitespaceBox =
            displayTypes ? new CheckBoxField("Ignore whitespace for line comparison")
                :null;

        this.trimBox = new CheckBoxField("Trim equal start/end of Inner-Line changes");

        this.modeSelector =
            RadioChoiceGroup.createVertical("Inner-Line Comparison", this.comparisonOptions);

        this.modeSelector.addChoice(IdentifierMode.ALPHANUMERIC);
        this.modeSelector.addChoice(IdentifierMode.CHARACTER);
        this.modeSelector.addChoice(IdentifierMode.CPP);
        this.modeSelector.addChoice(IdentifierMode.JAVA);
        this.modeSelector.addChoice(IdentifierMode.OFF);
    }

    public final void load(CompareEditorSettings settings)
    {
        super.load(settings);

        this.modeSelector.setSelectedValue((Object) settings.getModel());

        if (this.ignoreWhitespaceBox != null)
            this.ignoreWhitespaceBox.setSelected(settings.isVisible());

        this.trimBox.setSelected(settings.isSelected());
    }

    public final void save(CompareEditorSettings settings) throws UserInputException
    {
        super.save(settings);

        // The cast holds because the constructor adds only the five IdentifierMode values as
        // choices.
        settings.setInnerLineComparisonType((IdentifierMode)
            this.modeSelector.getSelectedValue());

        if (this.ignoreWhitespaceBox != null)
            settings.getIgnoreWhitespaceOption().setEnabled(
                this.ignoreWhitespaceBox.isSelected());

        settings.getTrimOption().setEnabled(this.trimBox.isSelected());
    }

    public final JComponent buildComponent()
    {
        // The two layouts differ by an extra leading row and small gap for the whitespace box.
        // That shift moves the radio group's row index from 0 to 2 and the trim box's from 3 to 5.
        if (this.ignoreWhitespaceBox == null)
        {
            FormBuilder builder = new FormBuilder();

            builder.addColumn();
            builder.addLargeGapColumn();
            builder.addColumnStretchOnResize();
            builder.addRow(0, this.comparisonOptions);
            builder.addRowStretchIfRequired(0);
            builder.addSmallGapRow();
            builder.addRow();

            // Add all controls to panel
            builder.add(this.modeSelector, 0, 0, 2, 1);
            builder.add(this.trimBox.getHelpComponent(), 3, 0, 1, 3);
            return builder.getContainer();
        }
        else
        {
            FormBuilder builder = new FormBuilder();

            builder.addColumn();
            builder.addLargeGapColumn();
            builder.addColumnStretchOnResize();
            builder.addRow();
            builder.addSmallGapRow();
            builder.addRow(0, this.comparisonOptions);
            builder.addRowStretchIfRequired(0);
            builder.addSmallGapRow();
            builder.addRow();

            // Add all controls to panel
            builder.add(this.ignoreWhitespaceBox.getHelpComponent(), 0, 0, 1, 3);
            builder.add(this.modeSelector, 2, 0, 2, 1);
            builder.add(this.trimBox.getHelpComponent(), 5, 0, 1, 3);

            return builder.getContainer();
        }
    }

    /**
     * The checkbox is skipped when absent, so the assigner sees two controls without it and three
     * with it.
     */
    public final void setState(MnemonicAssigner binder)
    {
        if (this.ignoreWhitespaceBox != null)
            this.ignoreWhitespaceBox.addTo(binder);

        this.modeSelector.addToBuilder(binder);

        this.trimBox.addTo(binder);
    }
}

package calmelio;

import javax.swing.JComponent;

/**
 * The general options of a text view: tab size, whitespace and line-number display. Subclasses add
 * the options of their own kind of view.
 */
public class EditorOptionsPanel
{
    /**
     * An action showing these options for the settings in a dialog; the callback is told when the
     * dialog is confirmed.
     */
    public static SettingsDialogAction create(
        SettingsChangedCallback callback, TextViewSettings settings, ErrorDisplay errorDisplay, ResultHandler3 context)
    {
        return new SettingsDialogAction(new OptionsTabs(settings), callback, errorDisplay, context);
    }

    private final IntegerOption tabSize = IntegerOption.ofRange("Tab size", 1, 16);
    private final CheckBoxField showWhitespaces = new CheckBoxField("Show whitespaces");
    private final CheckBoxField showLineNumbers = new CheckBoxField("Show line numbers");

    public final void load(TextViewSettings settings)
    {
        this.tabSize.setValue(settings.getTabSize());
        this.showWhitespaces.setSelected(settings.isShowWhitespaces());
        this.showLineNumbers.setSelected(settings.isShowLineNumbers());
    }

    public final void save(TextViewSettings settings) throws UserInputException
    {
        settings.setTabSize(this.tabSize.getIntValue());
        settings.setShowWhitespaces(this.showWhitespaces.isSelected());
        settings.setShowLineNumbers(this.showLineNumbers.isSelected());
    }

    public final void registerMnemonics(MnemonicAssigner assigner)
    {
        this.tabSize.getModel().addToBuilder(assigner);
        this.showWhitespaces.addTo(assigner);
        this.showLineNumbers.addTo(assigner);
    }

    /**
     * The tab size with its label, then the two display options below it.
     */
    public final JComponent getGeneralPanel()
    {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(this.tabSize.getModel(), 0, 0);
        builder.add(this.showWhitespaces.getHelpComponent(), 2, 0, 1, 3);
        builder.add(this.showLineNumbers.getHelpComponent(), 4, 0, 1, 3);
        return builder.getContainer();
    }
}

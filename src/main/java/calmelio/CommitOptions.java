/*
 * Settings page for commit messages, with a check box for the log-message reminder and an integer
 * option built with the range 10 to 50 for how many entered messages are remembered. getComponent2
 * builds the form after mnemonics are assigned to both controls. loadSettings copies
 * CommitMessageSettings into the controls and saveSettings writes them back.
 */
package calmelio;

import javax.swing.JComponent;

public final class CommitOptions
    implements ComponentSource
{

    public CommitOptions()
    {
        reminderCheckBox = new CheckBoxField("Remind me to enter a log message");
        historySize = IntegerOption.ofRange("Remember up to", 10, 50);
    }

    public final JComponent getComponent2()
    {
        MnemonicAssigner mnemonicassigner = MnemonicAssigner.create();
        reminderCheckBox.addTo(mnemonicassigner);
        historySize.getModel().addToBuilder(mnemonicassigner);
        mnemonicassigner.assignMnemonics();
        FormBuilder formbuilder = new FormBuilder();
        formbuilder.addColumnStretchOnResize();
        formbuilder.add(reminderCheckBox.getHelpComponent(), formbuilder.addRow(), 0);
        formbuilder.addSmallGapRow();
        formbuilder.add(historySize.createPanel("entered log messages"), formbuilder.addRow(), 0);
        return formbuilder.getContainer();
    }

    public final String getTitle()
    {
        return "Commit";
    }

    public final void loadSettings(CommitMessageSettings settings)
    {
        reminderCheckBox.setSelected(settings.isRemindEnabled());
        historySize.setValue(settings.getMaxMessages());
    }

    public final void saveSettings(CommitMessageSettings settings)
        throws UserInputException
    {
        settings.setRemindEnabled(reminderCheckBox.isSelected());
        // A UserInputException thrown here leaves the reminder flag above already stored in the
        // settings.
        settings.setMaxMessages(historySize.getIntValue());
    }

    private final CheckBoxField reminderCheckBox;
    private final IntegerOption historySize;
}

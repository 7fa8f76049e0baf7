/*
 * Settings panel that adds one "Compare with Base" checkbox to the inherited merge options. load
 * and save call the superclass first and then copy the checkbox to or from the MergeSettings
 * compare-with-base flag. getComponent exposes the checkbox's help component, and setListener
 * registers the checkbox with the mnemonic assigner. The static create wraps a SettingsPanel in a
 * SettingsDialogAction.
 */
package calmelio;

import javax.swing.JComponent;

public final class CompareWithBasePanel extends InnerLineOptionsPanel
{
    private final CheckBoxField compareButton = new CheckBoxField("Compare with Base");

    public static SettingsDialogAction create(SettingsChangedCallback callback, MergeSettings settings, ErrorDisplay errorDisplay, ResultHandler3 handler) {
        return new SettingsDialogAction(new SettingsPanel(settings), callback, errorDisplay, handler);
    }

    public CompareWithBasePanel(boolean enabled) {
        super(false);
    }

    public final void load(MergeSettings settings) {
        super.load(settings);
        compareButton.setSelected(settings.isCompareWithBase());
    }

    public final void save(MergeSettings settings) throws UserInputException {
        // If the superclass rejects the input, the exception leaves before the checkbox value is
        // stored.
        super.save(settings);
        settings.setCompareWithBase(compareButton.isSelected());
    }

    public final JComponent getComponent() {
        return compareButton.getHelpComponent();
    }

    public final void setListener(MnemonicAssigner assigner) {
        compareButton.addTo(assigner);
    }
}

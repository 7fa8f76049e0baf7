/*
 * Abstract form panel that owns a close action and, on request, turns it into a button added to a
 * button bar with the cancel answer.
 */
package calmelio;

import javax.swing.JButton;

/**
 * Form panel with a close button.
 */
public abstract class ButtonBase extends FormPanel {
    /**
     * Built once per panel with this panel as owner, so every button created from this instance
     * shares the same action.
     */
    private final SmartAction action = new IndexedMenuAction(
            this, DialogText.getCloseLabel(), 0);
    private JButton button2;

    protected ButtonBase() {
    }

    protected final JButton createButton(ButtonBar buttonBar) {
        // Keeps the created button in a field as well as returning it.
        return (this.button2 = buttonBar.addButton(this.action, DialogAnswer.cancel));
    }
}

package calmelio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that notifies the owner text field
 * when text is inserted or removed.
 */
final class TextChangeListener implements DocumentListener {
    private TextFieldBase owner;

    TextChangeListener(TextFieldBase owner) {
        this.owner = owner;
    }

    /**
     * Fires on every insertion, so each keystroke notifies the owner.
     */
    public void insertUpdate(DocumentEvent e) {
        owner.fireChange();
    }

    public void removeUpdate(DocumentEvent e) {
        owner.fireChange();
    }

    /**
     * Attribute changes do not change the text, so no change is fired.
     */
    public void changedUpdate(DocumentEvent e) {
        // ignored
    }
}

package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener that notifies the owner text field when
 * its text was changed between gaining and losing focus.
 */
final class TextFocusListener implements FocusListener {

    private String originalText;
    private TextFieldBase owner;

    TextFocusListener(TextFieldBase owner) {
        this.owner = owner;
    }

    /**
     * Remembers the text at focus gain so that focusLost reports only real edits.
     */
    public void focusGained(FocusEvent e) {
        this.originalText = this.owner.getText();
    }

    /**
     * The comparison is null-safe. A change fires only when the text differs from the one
     * remembered at focus gain.
     */
    public void focusLost(FocusEvent e) {
        String newText = this.owner.getText();
        if (!Comparisons.equalsNullSafe((Object) originalText, (Object) newText))
            this.owner.fireChange();
    }

}

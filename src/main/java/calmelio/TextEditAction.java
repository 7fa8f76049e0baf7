/*
 * A base for text actions. It gets the target text component from the event, does nothing if there
 * is none, and passes the component with its editor preferences to performOn. When performOn
 * returns false, the look-and-feel's error feedback is given on that component.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class TextEditAction extends TextAction {

    public TextEditAction(final String s) {
        super(s);
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        final JTextComponent textComponent;
        if ((textComponent = this.getTextComponent(actionEvent)) == null) {
            return;
        }
        if (!this.performOn(textComponent, Editor.getPreferences(textComponent))) {
            UIManager.getLookAndFeel().provideErrorFeedback(textComponent);
        }
    }

    protected abstract boolean performOn(final JTextComponent p0, final EditorPreferences p1);
}

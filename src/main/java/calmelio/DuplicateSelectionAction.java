/*
 * Editor action bound to D plus the platform accelerator modifier. It duplicates the selected
 * text, or the current line when nothing is selected, by inserting a copy directly in front of it.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DuplicateSelectionAction extends TextEditAction {
    private DuplicateSelectionAction() {
        super( "duplicate-selection" );
    }

    public static void bindKeys( Keymap keymap ) {
        KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, Accelerators.modifierMask);
        keymap.addActionForKeyStroke(keystroke, new DuplicateSelectionAction());
    }

    protected final boolean performOn( JTextComponent textComp, EditorPreferences unused ) {
        // With no selection the line is selected first, so getSelectedText below has text to copy.
        if ( TextLineUtils.hasNoSelection(textComp) ) {
            TextLineUtils.selectLine(textComp);
        }

        Document doc = textComp.getDocument();
        try {
            // Inserting at the lower selection bound places the copy before the original. The
            // selected text is read as an argument, before the insert changes the document.
            int insertAt = Math.min(
                textComp.getSelectionStart(),
                textComp.getSelectionEnd()
            );
            doc.insertString(
                insertAt,
                textComp.getSelectedText(),
                null
            );
            return true;
        } catch ( BadLocationException e ) {
            // A bad offset is reported to the caller as false instead of being thrown.
            return false;
        }
    }
}

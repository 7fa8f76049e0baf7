/*
 * Editor action, registered on the platform modifier plus Y, that deletes the selection. With no
 * selection it deletes the caret's whole line.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DeleteLineAction extends TextEditAction {

	public static void register(Keymap keyMap) {
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Y, Accelerators.modifierMask);
		keyMap.addActionForKeyStroke(key, new DeleteLineAction());
	}

	private DeleteLineAction() {
		super("delete-line");
	}

    protected final boolean performOn(JTextComponent textComponent, EditorPreferences preferences) {
    	// A read-only component reports false, so the action counts as not performed.
    	if (!textComponent.isEditable())
    		return false;
    	Document document = textComponent.getDocument();
		Caret caret = textComponent.getCaret();
		int dot = caret.getDot();
		int mark = caret.getMark();
		try {
	    	int start, end;
	    	// With no selection, the range runs from the backward boundary to one past the forward
	    	// boundary, so the line break goes too. Clamping to the document length stops a last
	    	// line with no trailing break from running past the end.
	    	if (dot == mark) {
			    start = TextLineUtils.findLineBoundary(dot, -1, textComponent);
			    end = TextLineUtils.findLineBoundary(dot, 1, textComponent)+1;
			    end = Math.min(end, document.getLength());
		    }
		    else {
		    	start = Math.min(dot, mark);
		    	end = Math.max(dot, mark);
		    }
	    	document.remove(start, end-start);
	    }
	    catch (BadLocationException x) {
	        // A position the document rejects leaves the text unchanged and reports failure.
	        return false;
	    }
	    return true;
    }
}

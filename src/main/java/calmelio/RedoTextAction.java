package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class RedoTextAction extends TextAction {
	private TextFieldUndoSupport editor;

	RedoTextAction(TextFieldUndoSupport editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to TextFieldUndoSupport.redo; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		TextFieldUndoSupport.redo(this.editor);
	}


}

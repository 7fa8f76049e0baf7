package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class UndoTextAction extends TextAction {
	private TextFieldUndoSupport editor;

	UndoTextAction(TextFieldUndoSupport editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to TextFieldUndoSupport.undo; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		TextFieldUndoSupport.undo(this.editor);
	}


}

package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class CollapseTreeAction extends TextAction {
	private TextFieldUndoSupport editor;

	CollapseTreeAction(TextFieldUndoSupport editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to TextFieldUndoSupport.collapseTree; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		TextFieldUndoSupport.collapseTree(this.editor);
	}


}

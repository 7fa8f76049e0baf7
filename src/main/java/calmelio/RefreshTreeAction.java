package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class RefreshTreeAction extends TextAction {
	private TextFieldUndoSupport editor;

	RefreshTreeAction(TextFieldUndoSupport editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to TextFieldUndoSupport.refreshTree; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		TextFieldUndoSupport.refreshTree(this.editor);
	}


}

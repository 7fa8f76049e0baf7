/*
 * A text field that clears its owner's undo history after every setText, so text replaced this way
 * cannot be undone.
 */
package calmelio;

import javax.swing.JTextField;

final class UndoableTextField extends JTextField {
	
	private TextFieldUndoSupport editor;

	UndoableTextField(TextFieldUndoSupport editor) {
		
		this.editor = editor;
	}

	public final void setText(String text) {
		
		super.setText(text);
		
		TextFieldUndoSupport.getUndoManager(editor).discardAllEdits();
	}
}

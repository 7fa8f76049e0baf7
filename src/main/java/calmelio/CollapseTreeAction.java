package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class CollapseTreeAction extends TextAction {
	private Editor2 editor;

	CollapseTreeAction(Editor2 editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to Editor2.collapseTree; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		Editor2.collapseTree(this.editor);
	}


}

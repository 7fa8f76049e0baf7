package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

final class RefreshTreeAction extends TextAction {
	private Editor2 editor;

	RefreshTreeAction(Editor2 editor, String name) {
		super(name);
		this.editor = editor;
	}

	/**
	 * Delegates to Editor2.refreshTree; the event itself is not used.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		Editor2.refreshTree(this.editor);
	}


}

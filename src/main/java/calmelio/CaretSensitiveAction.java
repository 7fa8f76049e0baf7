package calmelio;

import java.util.Iterator;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Action that handles the caret position.
 */
public abstract class CaretSensitiveAction extends SmartAction implements CaretListener,
	FocusedEditorListener, EditorChangeListener {
	private final FocusGroup editors;

	/**
	 * Initializes the action.
	 *
	 * @param editors1 text areas that support this action.
	 */
	protected CaretSensitiveAction(FocusGroup editors1) {
		// Listens to the caret and to the editor for each editor now in the group, and to the
		// group itself. Each of these leads to refreshState.
		Preconditions.requireNonNull(editors1);
		this.editors = editors1;
		for (Iterator i = editors1.iterator(); i.hasNext();) {
			EditorViewport input = (EditorViewport)i.next();
			Editor source = input.getEditor();

			source.addCaretListener(this);
			source.addListener(this);
		}
		editors1.addListener(this);

		// Disabled until the caret state is known.

		this.setEnabled(false);
	}

	public final void caretUpdate(CaretEvent event) {
		this.refreshState();
	}

	public final void refresh() {
		this.refreshState();
	}

	public final void refresh2() {
		this.refreshState();
	}

	public final void performAction() {
		// Try to handle.

		EditorViewport target = this.editors.getFocused();

		// With no focused editor or caret token, nothing happens and the enabled state is left as
		// it was.
		if (target == null) {
			return;
		}
		else {
			TextBlockLine line = target.getCaretToken();

			if (line == null) {
				return;
			}

			// Let the derivative handle the operation.

			this.performAction(target.getEditor(), line);
		}
	}

	/**
	 * Updates the state of the action.
	 *
	 * @param editor text area at the new caret position.
	 * @param line      line at caret.
	 */
	protected abstract void updateState(Editor editor, TextBlockLine line);

	/**
	 * Performs the action.
	 *
	 * @param editor text area of the caret.
	 * @param line      line at caret.
	 */
	protected abstract void performAction(Editor editor, TextBlockLine line);

	/**
	 * Update state.
	 */
	private void refreshState() {
		// Check if anything is focused.

		EditorViewport target = this.editors.getFocused();

		// Subclasses are only called with a focused editor and a non-null line. Otherwise their
		// last state stays unchanged.
		if (target == null) {
			return;
		}
		else {
			TextBlockLine line = target.getCaretToken();

			if (line == null) {
				return;
			}

			// Let the derivative handle.

			this.updateState(target.getEditor(), line);
		}
	}
}

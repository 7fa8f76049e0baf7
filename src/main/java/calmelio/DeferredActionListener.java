/*
 * Queues a DiscardEditsTask for the owning undo support with invokeLater, so it runs only after
 * the current event is handled.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DeferredActionListener implements ActionListener {

	final TextFieldUndoSupport owner;

	DeferredActionListener(TextFieldUndoSupport editor) {

		owner = editor;
	}

	public final void actionPerformed(ActionEvent event) {

		SwingUtilities.invokeLater(new DiscardEditsTask(this));
	}
}

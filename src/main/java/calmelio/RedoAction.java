/*
 * Action named Redo that calls redo on the given undo manager, which must not be null. Its
 * keystroke is Z with the platform's modifier mask plus Shift.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class RedoAction extends SmartAction {
    private final DocumentUndoManager undoManager;

    public RedoAction(DocumentUndoManager undoManager) {
        this.undoManager = Preconditions.requireNonNull(undoManager);
        setName("Redo");
        setShortDescription("Redo last undone change.");
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Accelerators.modifierMask | KeyEvent.SHIFT_MASK));
    }

    public final void performAction() {
        this.undoManager.redo();
    }
}

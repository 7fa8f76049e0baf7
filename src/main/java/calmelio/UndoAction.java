/*
 * Swing action that undoes the last change through a DocumentUndoManager, bound to the Z key
 * combined with Accelerators.modifierMask.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class UndoAction extends SmartAction {
    private final DocumentUndoManager target;

    public UndoAction(DocumentUndoManager undoManager) {
        target = Preconditions.requireNonNull(undoManager);

        setName("Undo");
        setShortDescription("Undo last change.");
        setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Accelerators.modifierMask));
    }

    public final void performAction() {
        target.undo();
    }
}

/*
 * Reports MOVE as the source action while exportAsDrag does nothing, so no drag starts through
 * this handler's exportAsDrag.
 */
package calmelio;

import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class CopyOnlyTransferHandler extends TransferHandler {
  public final int getSourceActions(JComponent c) {
	return TransferHandler.MOVE;
  }

  public final void exportAsDrag(JComponent comp, InputEvent e,
								 int action) {
	// do nothing
  }
}

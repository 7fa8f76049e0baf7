package calmelio;

import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Transfer handler that offers the move action and does not permit dragging.
 */
final class CopyTransferHandler extends TransferHandler
{
    /**
     * Reports MOVE as the only source action; dragging is blocked separately by the empty
     * exportAsDrag.
     */
    public int getSourceActions(JComponent c)
    {
        return TransferHandler.MOVE;
    }

    public void exportAsDrag(JComponent comp, InputEvent e, int action)
    {
        // Does not permit drag.
    }
}

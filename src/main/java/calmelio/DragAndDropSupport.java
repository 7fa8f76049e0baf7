package calmelio;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;

/**
 * Helpers for the drag sources and drop targets of tables and trees, whose drags are started by
 * a drag gesture recognizer rather than by Swing's own drag support.
 */
public final class DragAndDropSupport {

    private DragAndDropSupport() {
    }

    /**
     * With drag enabled, a press on a row that is already selected keeps a multiple selection, and
     * dragging does not extend the selection, so the selected rows can be dragged together.
     */
    public static void enableDragTable(JTable table) {
        table.setDragEnabled(true);
    }

    /**
     * The same as {@link #enableDragTable} for a tree.
     */
    public static void enableDragList(JTree tree) {
        tree.setDragEnabled(true);
    }

    /**
     * Swing's mouse handler would start its own drag of the component's text when the mouse is
     * dragged; its transfer handler is wrapped so that this drag does nothing and the component's
     * drag gesture recognizer starts the drag. Copying to the clipboard is left to the old handler.
     */
    public static void addMouseHandler(JComponent component) {
        component.setTransferHandler(new ExportOnlyToClipboard(component.getTransferHandler()));
    }

    /**
     * Returns the data of the drag in progress.
     */
    public static Transferable getTransferable(DropTargetDragEvent event) {
        return event.getTransferable();
    }

    /**
     * Transfer handler that starts no drag and imports nothing.
     */
    private static final class ExportOnlyToClipboard extends TransferHandler {
        private final TransferHandler handler;

        ExportOnlyToClipboard(TransferHandler handler) {
            this.handler = handler;
        }

        public int getSourceActions(JComponent c) {
            return MOVE;
        }

        public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        }

        public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
            if (handler != null)
                handler.exportToClipboard(comp, clip, action);
        }
    }
}

package calmelio;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Drop target of a table for the items dragged out of tables (a {@link TreeSelectionTransferable}
 * holding a list). While the drag is over the table the subclass's drop location is painted over
 * it; on the drop the subclass receives the location and the items.
 */
public abstract class DropTargetHandler extends GlassPaneOverlay implements DropTargetListener {
    private final FileTable table;

    protected DropTargetHandler(FileTable table) {
        super(table);
        this.table = table;
        new DropTarget(table, DnDConstants.ACTION_MOVE, this, true);
        if (!shouldRemove(table, this))
            table.addHierarchyListener(new DropTargetRemover(table, this));
    }

    /**
     * Returns where the items would be dropped at the point (in table coordinates), or null when
     * they can't be dropped there.
     */
    protected abstract SettingsProvider createDragAction(List dragElements, Point point, FileTable anchor);

    protected abstract void performDrop(SettingsProvider dragAction, List dragElements);

    /**
     * Once the table sits in a viewport, the viewport becomes a drop target too, so that items can
     * be dropped on the empty space below the last row. Returns whether this is done.
     */
    static boolean shouldRemove(FileTable table, DropTargetListener listener) {
        Container parent = table.getParent();
        if (!(parent instanceof JViewport))
            return false;
        new DropTarget(parent, DnDConstants.ACTION_MOVE, listener, true);
        return true;
    }

    public final void dragEnter(DropTargetDragEvent event) {
        dragOver(event);
    }

    public final void dragOver(DropTargetDragEvent event) {
        TreeSelectionTransferable transferable = TreeSelectionTransferable.fromDragEvent(event);
        SettingsProvider location = locate(transferable, event, event.getLocation());
        setSelection(location);
        if (location == null)
            event.rejectDrag();
        else
            event.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public final void dropActionChanged(DropTargetDragEvent event) {
        dragOver(event);
    }

    public final void dragExit(DropTargetEvent event) {
        setSelection(null);
    }

    public final void drop(DropTargetDropEvent event) {
        setSelection(null);
        TreeSelectionTransferable transferable = TreeSelectionTransferable.fromTransferable(event.getTransferable());
        SettingsProvider location = locate(transferable, event, event.getLocation());
        if (location == null) {
            event.rejectDrop();
            return;
        }
        event.acceptDrop(DnDConstants.ACTION_MOVE);
        performDrop(location, transferable.getPaths());
        event.dropComplete(true);
    }

    /**
     * Only a dragged list of items has a drop location; a dragged tree path has none.
     */
    private SettingsProvider locate(TreeSelectionTransferable transferable, DropTargetEvent event, Point point) {
        if (transferable == null || transferable.getPaths() == null)
            return null;
        point = SwingUtilities.convertPoint(event.getDropTargetContext().getComponent(), point, table);
        return createDragAction(transferable.getPaths(), point, table);
    }
}

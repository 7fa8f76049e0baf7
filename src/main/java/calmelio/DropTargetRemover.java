package calmelio;

import java.awt.dnd.DropTargetListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * A hierarchy listener which lets the drop target handler check the component on each
 * hierarchy change and removes itself once that check succeeds.
 */
final class DropTargetRemover implements HierarchyListener {
    private FileTable component;
    private DropTargetListener listener;

    DropTargetRemover(FileTable component, DropTargetListener listener) {
        this.component = component;
        this.listener = listener;
    }

    /**
     * Runs on every hierarchy change until shouldRemove returns true; after that the listener is
     * detached and the check never runs again.
     */
    public final void hierarchyChanged(HierarchyEvent he) {
        if (DropTargetHandler.shouldRemove(component, listener)) {
            component.removeHierarchyListener(this);
        }
    }
}

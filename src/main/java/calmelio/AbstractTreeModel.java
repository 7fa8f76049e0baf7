/*
 * Keeps TreeModelListener registrations in an EventListenerList and delivers tree events to them,
 * while subclasses supply the tree itself. Every public method first asserts that it runs on the
 * event thread. Each fire method walks the listener array from the end in steps of two, because
 * the array alternates a class and its listener, so the most recently added listener hears first.
 * A structure change reaches listeners twice: first as a nodes-changed event, then as a
 * structure-changed event, both using one event object.
 */
package calmelio;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This is an implementation of the <code>TreeModel</code> interface which does not provide any
 * methods to manipulate the model, but implements all the listener delegation required.
 */
public abstract class AbstractTreeModel implements TreeModel {
    /**
     * Shared by all fire methods; each registration is stored as a pair of the TreeModelListener
     * class and the listener.
     */
    private final EventListenerList listeners = new EventListenerList();

    protected AbstractTreeModel() {
        super();
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        EdtUtils.assertEventThread();

        listeners.add(treeModelListenerClass(), l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        EdtUtils.assertEventThread();

        listeners.remove(treeModelListenerClass(), l);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        EdtUtils.assertEventThread();

        TreeModelEvent e = new TreeModelEvent(this, path);

        fireTreeNodesChanged(e);
    }

    public final void fireTreeNodesChanged(TreeModelEvent e) {
        EdtUtils.assertEventThread();

        notifyNodesChanged(e);
    }

    public final void fireTreeNodesInserted(TreeModelEvent e) {
        EdtUtils.assertEventThread();

        Object[] listeners = this.listeners.getListenerList();

        // Example: with three listeners the array has six slots, so i takes 4, 2, 0 and the
        // listener sits at i + 1.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == treeModelListenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesInserted(e);
            }
        }
    }

    public final void fireTreeNodesRemoved(TreeModelEvent e) {
        EdtUtils.assertEventThread();

        Object[] listeners = this.listeners.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == treeModelListenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesRemoved(e);
            }
        }
    }

    public final void fireTreeStructureChanged(TreePath path) {
        EdtUtils.assertEventThread();

        TreeModelEvent e = new TreeModelEvent(this, path);

        // Listeners get treeNodesChanged before treeStructureChanged for the same event.
        notifyNodesChanged(e);

        Object[] listeners = this.listeners.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == treeModelListenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
            }
        }
    }

    /**
     * Does not assert the event thread itself; both callers do so before calling it.
     */
    private void notifyNodesChanged(TreeModelEvent e) {
        Object[] listeners = this.listeners.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == treeModelListenerClass()) {
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(e);
            }
        }
    }

    private static Class treeModelListenerClass;

    /**
     * Caches TreeModelListener's Class in the static field on first use, taken from the component
     * type of an empty array, so add, remove and the == checks in the fire loops all use one Class
     * object.
     */
    private Class treeModelListenerClass() {
        if (treeModelListenerClass == null) {
            treeModelListenerClass = ((new TreeModelListener[0])).getClass().getComponentType();
        }

        return treeModelListenerClass;
    }
}

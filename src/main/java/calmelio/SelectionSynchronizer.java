/*
 * Keeps a tree-table view's table selection in step with its tree: when a different tree node is
 * selected, it tries to reselect the entry that was selected before. The tree listener records the
 * new directory's location and posts SelectFirstRowTask. The table listener remembers the last
 * selected entry. On the first table event after the tree node changes, it finds the node at the
 * pending location and the row whose entry matches the remembered one. install is the only way to
 * create an instance and register it.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class SelectionSynchronizer implements ListSelectionListener,
    TreeSelectionListener {
    private final TreeTablePanel view;

    /**
     * Entry of the last single table selection; it is updated at the end of each settled table
     * event that has one.
     */
    private RepositoryEntryPath lastSelection;
    /**
     * Tree node seen by the previous table event; a different node means the tree selection has
     * moved.
     */
    private DirectoryNode lastNode;
    /**
     * Location recorded from the tree selection event and used to find the node to restore.
     */
    private RepositoryPath pendingSelection;

    public static void install(final TreeTablePanel view) {
        Preconditions.requireNonNull(view);

        final SelectionSynchronizer instance = new SelectionSynchronizer(view);

        view.getTree().addTreeSelectionListener(instance);
        view.getTableModel().getSelectionModel().addListSelectionListener(
            instance);
    }

    private SelectionSynchronizer(final TreeTablePanel view) {
        this.view = view;
    }

    public final void valueChanged(final TreeSelectionEvent e) {
        final DirectoryNode old = (DirectoryNode) view.getSelectedObject();
        if (old == null) {
            return;
        }

        pendingSelection = old.getLocation();
        // SelectFirstRowTask runs later on the event thread, after this listener has returned.
        SwingUtilities.invokeLater(new SelectFirstRowTask(this));
    }

    public final void valueChanged(final ListSelectionEvent e) {
        // Ignores intermediate events while the selection is still being adjusted.
        if (e.getValueIsAdjusting()) {
            return;
        }

        final ComparatorNodeRef current = (ComparatorNodeRef) TableSelections
                .getSingleSelectedObject(this.view.getTableModel());
        // Without a single selected object, all state stays unchanged.
        if (current == null) {
            return;
        }

        // the selected tree node changed: restore the previous table selection
        if (selectedNodeOf(view) != lastNode) {
            lastNode = selectedNodeOf(view);

            // Needs both a remembered entry and a pending location, so the first tree change,
            // before any table selection, restores nothing.
            if (lastSelection != null && pendingSelection != null) {
                final ValueNode rootNode = this.view.getSelectedNode();

                // locate the tree node of the pending selection
                final TreeNodeBase node = findNode(pendingSelection, rootNode);

                if (node != null) {
                    // find the table row of the previously selected entry
                    final RowSource treeModel = this.view.getTreeModel();
                    ComparatorNodeRef newNr = null;
                    // Linear scan of the rows; the first row whose entry equals the remembered one
                    // is used.
                    for (int i = 0; i < treeModel.getRowCount(); i++) {
                        final ComparatorNodeRef nr = (ComparatorNodeRef) treeModel
                                .getRowValue(i);
                        if (nr.getSource().getSource().equals(lastSelection)) {
                            newNr = nr;
                            break;
                        }
                    }

                    // selection
                    if (newNr != null) {
                        TreeSelections.selectNode(this.view.getTree(), node);
                        TableSelections.selectObject(this.view.getTableModel(),
                            newNr);
                    }
                }
            }
        }

        // current was read before any restore above, so this records this event's selection, not
        // newNr.
        lastSelection = current.getSource().getSource();
    }

    /**
     * Depth-first search that returns the first node whose location equals key, or null; every
     * node's value must be a DirectoryNode.
     */
    private static TreeNodeBase findNode(final RepositoryPath key,
        final ValueNode rootNode) {
        final DirectoryNode nodeData = (DirectoryNode) rootNode.getValue();
        if (nodeData.getLocation().equals(key)) {
            return rootNode;
        }

        for (final Iterator i = rootNode.getChildList().iterator(); i.hasNext();) {
            final ValueNode tn = (ValueNode) i.next();
            final TreeNodeBase m = findNode(key, tn);
            if (m != null) {
                return m;
            }
        }

        return null;
    }

    private static DirectoryNode selectedNodeOf(final TreeTablePanel view) {
        final ValueNode actual = view.getSelectedNode();
        // Null when nothing is selected in the tree.
        return (actual == null) ? null : (DirectoryNode) actual.getValue();
    }

    static TreeTablePanel viewOf(final SelectionSynchronizer synchronizer) {
        return synchronizer.view;
    }
}

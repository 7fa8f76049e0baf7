/*
 * Keeps a copy of the tree's selection, as paths and as their last components, in row order, and
 * notifies observers only when that copy changes. The tree's selection listener calls
 * updateSelection, which rebuilds both lists together, so index i of each always refers to the
 * same row.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Wrapper around the JTree selection to access selected tree paths from
 * outside using the Observer pattern.
 */
public final class TreeSelectionTracker
    extends Observable
{

    private final List selectedPaths = new ArrayList();
    private final List selectedNodes = new ArrayList();
    private final AutoscrollTree tree;

    public TreeSelectionTracker(AutoscrollTree tree)
    {
        this.tree = Preconditions.requireNonNull(tree);
        this.tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    }

    /**
     * Both single-item getters give null unless exactly one row is selected.
     */
    public final TreePath getSelectedPath()
    {
        if (this.selectedPaths.size() == 1)
            return (TreePath) this.selectedPaths.get(0);
        else
            return null;
    }

    public final Object getSelectedNode()
    {
        if (this.selectedNodes.size() == 1)
            return this.selectedNodes.get(0);
        else
            return null;
    }

    /**
     * A read-only view of the live list, so it reflects later selection changes.
     */
    public final List getSelectedPaths()
    {
        return Collections.unmodifiableList(this.selectedPaths);
    }

    static void updateSelection(TreeSelectionTracker source)
    {
        int[] rows;
        if ((rows = source.tree.getSelectionRows()) != null && rows.length > 0) {
            // Sorting puts the paths in top-to-bottom row order, whatever order the tree returned
            // the rows in; the row-by-row comparison below relies on that order.
            Arrays.sort(rows);
            TreePath[] selection = new TreePath[rows.length];

            for (int i = 0; i < rows.length; ++i)
                selection[i] = source.tree.getPathForRow(rows[i]);

            // With the same count, each new path is compared with the stored path of the same
            // index, component by component and by identity; an unchanged selection returns
            // without notifying.
            if (selection.length == source.selectedNodes.size()) {
                // Check if the selection has changed at all
                boolean equal = true;
                for (int i = 0; i < selection.length; i++) {
                    TreePath t_path = selection[i];
                    TreePath treepath = (TreePath) source.selectedPaths.get(i);

                    // The same path object on both sides, including null on both, counts as equal.
                    if (t_path == treepath) {
                        continue;
                    } else if (t_path == null || treepath == null) {
                        equal = false;
                        break;
                    } else if (t_path.getPathCount() != treepath.getPathCount()) {
                        equal = false;
                        break;
                    } else {
                        // Compares components from the leaf up; a mismatch sets equal to false,
                        // and the rest of the outer loop cannot make it true again.
                        for (int j = t_path.getPathCount(); j-- > 0;) {
                            if (t_path.getPathComponent(j) != treepath.getPathComponent(j)) {
                                equal = false;
                                break;
                            } else {
                                continue;
                            }
                        }

                        continue;
                    }
                }

                if (equal)
                    return;
            }

            // Clear old selection
            source.selectedPaths.clear();
            source.selectedNodes.clear();

            // Set selection
            int i = 0;

            for (int j = selection.length; i < j; i++) {
                TreePath element = selection[i];
                source.selectedPaths.add(element);
                source.selectedNodes.add(element.getLastPathComponent());
            }
        } else {
            // Clear selection if empty
            if (source.selectedPaths.isEmpty())
                return;

            // Clearing happens only when a selection was held before, so repeated empty selections
            // notify once.
            source.selectedPaths.clear();
            source.selectedNodes.clear();
        }

        // Reached only after the stored selection has changed.
        source.notifyObservers();
    }
}

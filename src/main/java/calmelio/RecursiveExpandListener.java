/*
 * Whenever a tree path expands and AutoscrollTree.isPopupEnabled holds for the tree, the whole
 * subtree below that path is expanded too; collapsing does nothing.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

final class RecursiveExpandListener implements TreeExpansionListener {

    private AutoscrollTree tree;

    RecursiveExpandListener(AutoscrollTree tree) {
        this.tree = tree;
    }

    public final void treeExpanded(TreeExpansionEvent event) {
        if (AutoscrollTree.isPopupEnabled(this.tree)) {
            // Get the tree path that is expanded
            TreePath path = event.getPath();
            this.tree.expandRecursively(path, false);
        }
    }

    public final void treeCollapsed(TreeExpansionEvent event) { }
}

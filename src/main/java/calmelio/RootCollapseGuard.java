/*
 * Tree listener that lets every expansion through but vetoes collapsing any path of length one,
 * the root, so the root stays expanded; a single shared instance is exposed as GUARD.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public final class RootCollapseGuard implements TreeWillExpandListener {
    public static final TreeWillExpandListener GUARD = new RootCollapseGuard();

    private RootCollapseGuard() {
    }

    @Override
    public final void treeWillExpand(TreeExpansionEvent event) {
    }

    @Override
    public final void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        final TreePath path = event.getPath();

        if ( path.getPathCount() == 1 ) {
            throw new ExpandVetoException(event);
        }
    }
}

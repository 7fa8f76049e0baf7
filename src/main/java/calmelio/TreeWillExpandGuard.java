/*
 * Before a directory-tree node expands, asks the model to refresh that node through refreshIfIdle;
 * it never vetoes expansion, and collapsing is ignored.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

final class TreeWillExpandGuard
    implements TreeWillExpandListener
{

    TreeWillExpandGuard(DirectoryTreeModel model)
    {
        this.model = model;
    }


    public final void treeWillExpand(TreeExpansionEvent event)
    {
        TreePath treePath;
        FileTreeNode node = (FileTreeNode)(treePath = event.getPath()).getLastPathComponent();
        // The last path component is the node about to expand.
        DirectoryTreeModel.refreshIfIdle(model, node);
    }


    public final void treeWillCollapse(TreeExpansionEvent event)
    {
    }

    private DirectoryTreeModel model;
}

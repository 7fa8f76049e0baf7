/*
 * After a directory-tree node expands, asks the model to scroll that node into view; collapsing is
 * ignored.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

final class TreeExpandHandler
    implements TreeExpansionListener
{

    TreeExpandHandler(DirectoryTreeModel model)
    {
        this.model = model;
    }


    public final void treeExpanded(TreeExpansionEvent event)
    {
        TreePath treePath;
        // The last path component is the node that has just expanded.
        FileTreeNode node = (FileTreeNode)(treePath = event.getPath()).getLastPathComponent();
        DirectoryTreeModel.scrollNodeVisibleFor(model, node);
    }


    public final void treeCollapsed(TreeExpansionEvent event)
    {
    }

    private DirectoryTreeModel model;
}

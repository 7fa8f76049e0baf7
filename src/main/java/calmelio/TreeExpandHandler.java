package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

final class TreeExpandHandler
    implements TreeExpansionListener
{

    TreeExpandHandler(FileTreeModel2 model)
    {
        this.model = model;
    }


    /**
     * Once a node has expanded, the model scrolls it into view. Collapsing does nothing.
     */
    public final void treeExpanded(TreeExpansionEvent event)
    {
        TreePath treePath;
        FileTreeNode node = (FileTreeNode)(treePath = event.getPath()).getLastPathComponent();
        FileTreeModel2.scrollNodeVisibleFor(model, node);
    }


    public final void treeCollapsed(TreeExpansionEvent event)
    {
    }

    private FileTreeModel2 model;
}

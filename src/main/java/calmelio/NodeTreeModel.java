/*
 * Swing tree model over TreeNodeBase nodes. A parent of any other type reads as an empty leaf: no
 * child, count 0, index -1. The root is guarded by the instance monitor; setRoot must run on the
 * event thread, swaps the root under the lock and then fires a structure change for the new root's
 * path, firing nothing when the root is unchanged.
 */
package calmelio;

/**
 * {@link javax.swing.tree.TreeModel TreeModel} based on
 * {@link TreeNodeBase} nodes.
 */
public class NodeTreeModel extends AbstractTreeModel
{
    private TreeNodeBase root;
    private AutoscrollTree treeListener;

    public NodeTreeModel()
    {
        this(new TreeNodeBase());
    }

    public NodeTreeModel(TreeNodeBase root)
    {
        this.root = Preconditions.requireNonNull(root);
    }

    public Object getChild(Object parent, int index)
    {
        if ((parent instanceof TreeNodeBase) == false)
        {
            return null;
        }

        TreeNodeBase parentNode = (TreeNodeBase) parent;

        return parentNode.getChildAt(index);
    }

    public int getChildCount(Object parent)
    {
        if ((parent instanceof TreeNodeBase) == false)
        {
            return 0;
        }

        TreeNodeBase parentNode = (TreeNodeBase) parent;

        return parentNode.getChildCount();
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        if ((parent instanceof TreeNodeBase) == false)
        {
            return -1;
        }

        TreeNodeBase parentNode = (TreeNodeBase) parent;
        // A child that is not a TreeNodeBase makes this cast throw ClassCastException.
        TreeNodeBase childNode = (TreeNodeBase) child;

        return parentNode.getIndex(childNode);
    }

    public synchronized Object getRoot()
    {
        return this.root;
    }

    public boolean isLeaf(Object node)
    {
        // Leaf status follows from the child count, so nodes with no children and objects of other
        // types are both leaves.
        return getChildCount(node) == 0;
    }

    public final synchronized TreeNodeBase getRootNode()
    {
        return this.root;
    }

    public final void setRoot(TreeNodeBase root)
    {
        EdtUtils.assertEventThread();

        synchronized (this)
        {
            if (this.root == root)
            {
                return;
            }

            this.root = root;
        }

        // The event is fired after the monitor is released, so listeners run without holding it.
        this.fireTreeStructureChanged(root.getPath());
    }

    public final AutoscrollTree getTreeListener()
    {
        return this.treeListener;
    }

    /**
     * Only stored here; getTreeListener returns it.
     */
    protected void setTreeListener(AutoscrollTree l)
    {
        this.treeListener = l;
    }
}

/*
 * Swing TreeNode base that keeps a child list created on demand, a parent link and a cached
 * TreePath. Children change only through insert, add, remove and removeAllChildren, which keep
 * each child's parent link in step with the list and refuse a child that already has a parent.
 * Each parent change clears the cached paths of the moved node's subtree, so getPath rebuilds from
 * the root. dispose takes apart a subtree recursively.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeNodeBase implements TreeNode
{
	/**
	 * Null until the first insert and set back to null by removeAllChildren or dispose; readers
	 * treat null as no children.
	 */
	private List children;
	private TreeNodeBase parentNode;
	private TreePath childPath;

	public Enumeration children()
	{
		return new IteratorEnumeration(this.getChildList().iterator());
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	public TreeNode getChildAt(final int index)
	{
		if(this.children == null)
		{
			return null;
		}

		// The index isn't checked here: a childless node returns null, while a bad index on a real
		// list throws from the list.
		return (TreeNode)this.children.get(index);
	}

	public int getChildCount()
	{
		if(this.children == null)
		{
			return 0;
		}

		return this.children.size();
	}

	public int getIndex(final TreeNode node)
	{
		if(node == null)
		{
			return -1;
		}

		if(this.children == null)
		{
			return -1;
		}

		return this.children.indexOf(node);
	}

	public TreeNode getParent()
	{
		return this.parentNode;
	}

	public final TreeNodeBase getParentNode()
	{
		return this.parentNode;
	}

	public boolean isLeaf()
	{
		if(this.getChildCount() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final List getChildList()
	{
		if(this.children == null)
		{
			// Read-only view, so the children can only be changed through insert and remove.
			return Collections.EMPTY_LIST;
		}

		return Collections.unmodifiableList(this.children);
	}

	public final TreePath getPath()
	{
		final Object[] path;
		int depth;
		TreeNodeBase node;

		// The cache stays valid until this node or one of its ancestors gets a new parent.
		if(this.childPath == null)
		{
			depth = 0;

			// Two passes: count the nodes up to the root, then fill the array from the end, so a
			// grandchild of the root gets [root, parent, node].
			for(node = this; node != null; node = node.parentNode)
			{
				++depth;
			}

			path = new Object[depth];
			depth = path.length;

			for(node = this; node != null; node = node.parentNode)
			{
				path[--depth] = node;
			}

			this.childPath = new TreePath(path);
		}

		return this.childPath;
	}

	public void dispose()
	{
		if(this.children != null)
		{
			// Each child disposes its own subtree and clears its own parent link before this list
			// is dropped.
			for(final Iterator it = this.children.iterator(); it.hasNext();)
			{
				((TreeNodeBase)it.next()).dispose();
			}

			this.children = null;
		}

		this.parentNode = null;
		this.childPath = null;
	}

	protected final void insert(final int index, final TreeNodeBase childNode)
	{
		Preconditions.requireNonNull(childNode);
		// Stops one node from sitting under two parents; the child must be removed first to move
		// it.
		Preconditions.check(childNode.parentNode == null,
				"A node must not be added to different parents.");

		if(this.children == null)
		{
			this.children = new ArrayList();
		}

		childNode.setParentNode(this);
		this.children.add(index, childNode);
	}

	protected final boolean remove(final TreeNodeBase child)
	{
		final boolean removed;

		if(this.children == null)
		{
			return false;
		}

		if(removed = this.children.remove(child))
		{
			// Only a child that is actually found gets its parent cleared; a node that isn't in
			// the list keeps its parent.
			child.setParentNode(null);
		}

		return removed;
	}

	protected final void removeAllChildren()
	{
		final Iterator iterator;
		TreeNodeBase node;

		if(this.children == null)
		{
			return;
		}

		// Detaching each child lets it be inserted elsewhere and clears its cached paths.
		for(iterator = this.children.iterator(); iterator.hasNext();)
		{
			(node = (TreeNodeBase)iterator.next()).setParentNode(null);
		}

		this.children = null;
	}

	protected void add(final TreeNodeBase childNode)
	{
		// Appends at the end, with insert's single-parent check.
		this.insert(this.getChildCount(), childNode);
	}

	private void setParentNode(final TreeNodeBase parentNode)
	{
		this.parentNode = parentNode;
		// A parent change invalidates the cached paths of this whole subtree, since each stored
		// path begins at the old root.
		this.getDescription();
	}

	// Clears the cached path of this node and of all its descendants.
	private void getDescription()
	{
		this.childPath = null;

		if(this.children == null)
		{
			return;
		}

		for(final Iterator it = this.children.iterator(); it.hasNext();)
		{
			((TreeNodeBase)it.next()).getDescription();
		}
	}
}

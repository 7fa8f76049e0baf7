package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 * Module tree model using a menu as root node.
 *
 */
final class TagTreeModel extends AbstractTreeModel
{
	/**
	 * Null until setRoot is called, so getRoot returns null for a fresh model.
	 */
	private TextFormatter root;

	/**
	 * Constructs an empty tree model.
	 */
	public TagTreeModel()
	{
	}

	public Object getRoot()
	{
		return root;
	}

	public Object getChild(final Object parent, final int i)
	{
		final SubMenuItem menuItem;
		if (parent instanceof SubMenuItem)
			return (menuItem = (SubMenuItem) parent).getSubMenu().getItem(i);
		else
			throw new AppRuntimeException(new StringBuffer().append("unsupported parent ").append(DebugStrings.toDebugString(parent)).toString());
	}

	public int getChildCount(final Object parent)
	{
		final SubMenuItem menuItem;
		if (!(parent instanceof SubMenuItem))
			return 0;
		else
			return (menuItem = (SubMenuItem) parent).getSubMenu().size() + 1;
	}

	/**
	 * Only SubMenuItem nodes can have children; separators and module references are always
	 * leaves.
	 */
	public boolean isLeaf(final Object parent)
	{
		if (!(parent instanceof SubMenuItem))
			return true;
		else
			return false;
	}

	public int getIndexOfChild(final Object parent, final Object child)
	{
		if (parent instanceof SubMenuItem && child instanceof TextFormatter)
		{
			final SubMenuItem menuItem = (SubMenuItem) parent;
			final TextFormatter item = (TextFormatter) child;
			return menuItem.getSubMenu().indexOfItem(item);
		}
		// -1 for a parent that is not a SubMenuItem or a child that is not a TextFormatter.
		return -1;
	}

	/**
	 * Sets the root menu.
	 *
	 * @param menu new root of tree
	 */
	public void setRoot(final Menu menu)
	{
		// Wrapping the menu makes the root a SubMenuItem, which getChild and the insert methods
		// require.
		root = new SubMenuItem(menu);
		fireTreeStructureChanged(new TreePath(root));
	}

	/**
	 * Adds a new module node to the menu.
	 *
	 * @param module module to add
	 * @param path path of the node before which the new node is inserted, or null for inserting before the default tag
	 * @param tree tree which shall display and select the new node
	 */
	public void addModule(final NamedValue module, final TreePath path, final AutoscrollTree tree)
	{
		Preconditions.requireNonNull(module);
		Preconditions.requireNonNull(tree);
		final TreePath parentPath;
		final TextFormatter lastPathComponent;
		// With a null path the node goes into the root menu before DEFAULT, which must be in that
		// menu or insertChild's check fails.
		if (path != null)
		{
			parentPath = path.getParentPath();
			lastPathComponent = (TextFormatter) path.getLastPathComponent();
		}
		else
		{
			parentPath = new TreePath(root);
			lastPathComponent = TextFormatter.DEFAULT;
		}
		final TreePath path1;
		// The revealed path is the one TreeSelections yields at offset 1 from the new node.
		revealPath(TreeSelections.getPathAtOffset(path1 = insertChild(new ActionReference(module), lastPathComponent, parentPath), 1, tree), tree);
	}

	/**
	 * Adds a new folder node to the menu.
	 *
	 * @param text label of the folder
	 * @param path path of the node before which the new node is inserted, or null for inserting before the default tag
	 * @param tree tree which shall display and select the new node
	 */
	public void addFolder(final String text, final TreePath path, final AutoscrollTree tree)
	{
		Preconditions.requireNonNull((Object) text);
		Preconditions.requireNonNull(tree);
		final TreePath parentPath;
		final TextFormatter lastPathComponent;
		if (path != null)
		{
			parentPath = path.getParentPath();
			lastPathComponent = (TextFormatter) path.getLastPathComponent();
		}
		else
		{
			parentPath = new TreePath(root);
			lastPathComponent = TextFormatter.DEFAULT;
		}
		final TreePath path1;
		// The new folder is expanded before its path is revealed.
		tree.expandPath(path1 = insertChild(new SubMenuItem(new Menu(text)), lastPathComponent, parentPath));
		revealPath(TreeSelections.getPathAtOffset(path1, 1, tree), tree);
	}

	/**
	 * Adds a separator node to the menu.
	 *
	 * @param path path of the node before which the new node is inserted, or null for inserting before the default tag
	 * @param tree tree which shall display and select the new node
	 */
	public void addEmptyNode(final TreePath path, final AutoscrollTree tree)
	{
		Preconditions.requireNonNull(tree);
		final TreePath parentPath;
		final TextFormatter lastPathComponent;
		if (path != null)
		{
			parentPath = path.getParentPath();
			lastPathComponent = (TextFormatter) path.getLastPathComponent();
		}
		else
		{
			parentPath = new TreePath(root);
			lastPathComponent = TextFormatter.DEFAULT;
		}
		final TreePath path1;
		revealPath(TreeSelections.getPathAtOffset(path1 = insertChild(new SeparatorItem(), lastPathComponent, parentPath), 1, tree), tree);
	}

	/**
	 * Removes the nodes specified by the paths.
	 *
	 * @param list paths of items to remove
	 * @param collection collection passed to the child collector
	 * @param tree tree which displays the paths
	 */
	public void removeNodes(final List list, final Collection collection, final AutoscrollTree tree)
	{
		// The list must be non-empty.
		Preconditions.check(list != null && list.size() > 0, "");
		Preconditions.requireNonNull(collection);
		Preconditions.requireNonNull(tree);
		final List list1;
		// Works on a sorted copy, so the caller's list keeps its order; the order comes from
		// TreePathDepthComparator.
		Collections.sort(list1 = new ArrayList(list), new TreePathDepthComparator(this));
		for (final Iterator iterator = list1.iterator(); iterator.hasNext(); )
		{
			final TreePath path = (TreePath) iterator.next();
			Preconditions.requireNonNull(path);
			Preconditions.requireNonNull(collection);
			Preconditions.requireNonNull(tree);
			final TreePath parentPath;
			Preconditions.requireNonNull(parentPath = path.getParentPath());
			final SubMenuItem lastPathComponent;
			final Menu menu;
			final int index;
			// The index is taken before removal so nodes collected from the removed item can be
			// put back at its former place in the same menu.
			Preconditions.check((index = (menu = (lastPathComponent = (SubMenuItem) parentPath.getLastPathComponent()).getSubMenu()).indexOfItem((TextFormatter) path.getLastPathComponent())) >= 0, "");
			final TextFormatter item = this.removeNode(path);
			final List list3;
			item.configure(new CollectingListener(this, collection, list3 = new ArrayList()));
			// Collected nodes go in one after another from that index; nothing is inserted if none
			// were collected.
			if (list3.size() > 0) this.addChildren(list3, parentPath, menu, index);
		}
	}

	/**
	 * Inserts the modules at the specified position.
	 *
	 * @param list list of NamedValue representing the modules to insert
	 * @param path path of the nodes next to which the new nodes shall be inserted
	 * @param i placement relative to the path's node: negative for inserting before, 0 for inserting as children, and positive for inserting after
	 * @param tree the tree displaying the new nodes
	 */
	public void insertNodes(final List list, final TreePath path, final int i, final AutoscrollTree tree)
	{
		Preconditions.check(list != null && list.size() > 0, "");
		Preconditions.requireNonNull(path);
		// Only -1, 0 and 1 pass this check.
		Preconditions.check(RangeUtil.isInRange(-1L, i, 1L), "");
		Preconditions.requireNonNull(tree);
		final TextFormatter lastPathComponent = (TextFormatter) path.getLastPathComponent();
		final TreePath path1;
		final Menu menu;
		int index;
		if (i == 0)
		{
			Preconditions.check(lastPathComponent instanceof SubMenuItem, "");
			path1 = path;
			// For 0 the modules are appended to the end of the target folder, so its last path
			// component must be a SubMenuItem.
			index = (menu = ((SubMenuItem) lastPathComponent).getSubMenu()).size();
		}
		else
		{
			Preconditions.requireNonNull(path1 = path.getParentPath());
			index = (menu = ((SubMenuItem) path1.getLastPathComponent()).getSubMenu()).indexOfItem(lastPathComponent);
			if (i > 0)
			{
				Preconditions.check(lastPathComponent != TextFormatter.DEFAULT, "");
				// Nothing may follow DEFAULT. Example: target at index 2 with i = 1 inserts from
				// index 3; with i = -1 from index 2.
				index += 1;
			}
		}
		final List list1 = new ArrayList(list.size());
		final Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			final NamedValue module = (NamedValue) iterator.next();
			list1.add(new ActionReference(module));
		}
		final TextFormatter[] nodes;
		expandAndSelect(nodes = addChildren(list1, path1, menu, index), path1, tree);
	}

	/**
	 * Moves the specified node.
	 *
	 * @param path path of item to move
	 * @param path1 path of the node next to which the node shall be inserted
	 * @param i placement relative to the path's node: negative for inserting before, 0 for inserting as children, and positive for inserting after
	 * @param tree the tree displaying the new nodes
	 */
	public void moveNode(final TreePath path, final TreePath path1, final int i, final AutoscrollTree tree)
	{
		Preconditions.requireNonNull(path);
		Preconditions.requireNonNull(path1);
		Preconditions.check(RangeUtil.isInRange(-1L, i, 1L), "");
		Preconditions.requireNonNull(tree);
		// The expansion state is read before removal, since afterwards the old path no longer
		// exists in the model.
		final boolean expanded = tree.isExpanded(path);
		final TreePath path2;
		final TextFormatter node;
		// Removing first means the target index is read after the shift. Example: moving index 1
		// to after index 3 finds the target at 2 and inserts at 3, right behind it.
		Preconditions.requireNonNull(node = removeNode(path));
		Preconditions.requireNonNull(path2 = path1);
		Preconditions.check(RangeUtil.isInRange(-1L, i, 1L), "");
		final TextFormatter lastPathComponent = (TextFormatter) path2.getLastPathComponent();
		final TreePath path3;
		if (i == 0)
		{
			Preconditions.check(lastPathComponent instanceof SubMenuItem, "");
			final SubMenuItem menuItem;
			final Menu menu;
			final int index = (menu = (menuItem = (SubMenuItem) lastPathComponent).getSubMenu()).size();
			menu.insertItem(index, node);
			fireTreeNodesInserted(new TreeModelEvent(this, path2, new int[]{index}, new Object[]{node}));
			path3 = path2.pathByAddingChild(node);
		}
		else
		{
			final TreePath parentPath;
			Preconditions.requireNonNull(parentPath = path2.getParentPath());
			final SubMenuItem lastPathComponent1;
			final Menu menu;
			int index;
			Preconditions.check((index = (menu = (lastPathComponent1 = (SubMenuItem) parentPath.getLastPathComponent()).getSubMenu()).indexOfItem(lastPathComponent)) >= 0, "");
			if (i > 0)
			{
				Preconditions.check(lastPathComponent != TextFormatter.DEFAULT, "");
				index += 1;
			}
			menu.insertItem(index, node);
			fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{node}));
			path3 = parentPath.pathByAddingChild(node);
		}
		if (expanded)
		{
			tree.expandPath(path3);
		}
		revealPath(path3, tree);
	}

	/**
	 * Inserts consecutively from i and fires one event. Example: i = 2 with three items gives
	 * indices 2, 3, 4.
	 */
	private TextFormatter[] addChildren(final List list, final TreePath path, final Menu menu, int i)
	{
		final int[] indices = new int[list.size()];
		final TextFormatter[] nodes = new TextFormatter[list.size()];
		int i1 = 0;
		for (final Iterator iterator = list.iterator(); iterator.hasNext(); ++i1, ++i)
		{
			final TextFormatter item = (TextFormatter) iterator.next();
			menu.insertItem(i, item);
			indices[i1] = i;
			nodes[i1] = item;
		}
		fireTreeNodesInserted(new TreeModelEvent(this, path, indices, nodes));
		return nodes;
	}

	private TextFormatter removeNode(final TreePath path)
	{
		Preconditions.requireNonNull(path);
		final TreePath parentPath;
		Preconditions.requireNonNull(parentPath = path.getParentPath());
		final TextFormatter lastPathComponent;
		// DEFAULT can never be removed.
		Preconditions.check((lastPathComponent = (TextFormatter) path.getLastPathComponent()) != TextFormatter.DEFAULT, "");
		final SubMenuItem lastPathComponent1;
		final int index = (lastPathComponent1 = (SubMenuItem) parentPath.getLastPathComponent()).getSubMenu().removeItem(lastPathComponent);
		fireTreeNodesRemoved(new TreeModelEvent(this, parentPath, new int[]{index}, new Object[]{lastPathComponent}));
		return lastPathComponent;
	}

	private TreePath insertChild(final TextFormatter item, final TextFormatter before, final TreePath path)
	{
		final SubMenuItem lastPathComponent;
		final Menu menu;
		final int index;
		// before must be present in the parent's menu; the new item takes its index and pushes it
		// one down.
		Preconditions.check((index = (menu = (lastPathComponent = (SubMenuItem) path.getLastPathComponent()).getSubMenu()).indexOfItem(before)) >= 0, "");
		menu.insertItem(index, item);
		fireTreeNodesInserted(new TreeModelEvent(this, path, new int[]{index}, new Object[]{item}));
		return path.pathByAddingChild(item);
	}

	private static void revealPath(final TreePath path, final AutoscrollTree tree)
	{
		tree.scrollPathToVisible(path);
		tree.setSelectionPath(path);
		tree.requestFocusInWindow();
	}

	/**
	 * Expands the parent, scrolls to the union of all new rows and selects them all.
	 */
	private static void expandAndSelect(final TextFormatter[] nodes, final TreePath path, final AutoscrollTree tree)
	{
		Preconditions.check(nodes != null && nodes.length > 0, "");
		Rectangle bounds = null;
		tree.expandPath(path);
		final TreePath[] paths = new TreePath[nodes.length];
		int i = 0;
		for (final TextFormatter node : nodes)
		{
			final TreePath path1;
			final Rectangle pathBounds = tree.getPathBounds(path1 = path.pathByAddingChild(node));
			if (bounds != null)
			{
				// Extending by both corners grows the rectangle to cover this row too.
				ComponentUtils.extendBounds(pathBounds.x, pathBounds.y, bounds);
				ComponentUtils.extendBounds(pathBounds.x + pathBounds.width, pathBounds.y + pathBounds.height, bounds);
			}
			else
				bounds = pathBounds;
			final int n = i;
			++i;
			paths[n] = path1;
		}
		if (bounds != null)
		{
			final Rectangle visibleRect = tree.getVisibleRect();
			// The union is clipped to the visible size, so a block taller than the view scrolls to
			// its first rows.
			bounds.width = Math.min(visibleRect.width, bounds.width);
			bounds.height = Math.min(visibleRect.height, bounds.height);
			tree.scrollRectToVisible(bounds);
		}
		tree.setSelectionPaths(paths);
		tree.requestFocusInWindow();
	}
}

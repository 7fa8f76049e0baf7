/*
 * Navigates a tree in which getValue returns a node's parent directory, null at the top, and
 * directories list their files and subdirectories. Name lookups match a single label without '/'
 * and return the first match. Path helpers either resolve a RepositoryPath downward from a root or
 * build a path string by climbing parents.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TreeNodes
{
	//
	// Tree navigation
	//

	public static ItemListSource findRoot(LabeledValue node)
	{
		// A directory node starts the climb itself; any other node starts at its parent, which
		// must not be null.
		Preconditions.requireNonNull(node);

		ItemListSource item;

		//
		// Find root element for file
		//

		if (node instanceof ItemListSource) {
			item = (ItemListSource)node;
		} else {
			item = (ItemListSource)node.getValue();
		}

		while (item.getValue() != null) {
			item = (ItemListSource)item.getValue();
		}

		return item;
	}

	public static TreeLeafEntry findEntry(ItemListSource dir, String filename)
	{
		// Linear search over the directory's files that returns the first label equal to the name,
		// or null. findChildNode does the same over subdirectories.
		Preconditions.requireNonNull(dir);
		Preconditions.requireNonNull((Object)filename);

		// verify
		Preconditions.check(!StringUtils.containsChar(filename, '/'), "");

		List<TreeLeafEntry> files = dir.getFiles();

		for (TreeLeafEntry file : files) {
			if (Comparisons.equalsNullSafe((Object)file.getLabel(), (Object)filename))  {
				return file;
			}
		}

		return null;
	}

	public static ItemListSource findChildNode(ItemListSource dir, String name)
	{
		Preconditions.requireNonNull(dir);
		Preconditions.requireNonNull((Object)name);

		// verify
		Preconditions.check(!StringUtils.containsChar(name, '/'), "");

		List<ItemListSource> children = dir.getDirectories();

		for (ItemListSource child : children) {
			if (Comparisons.equalsNullSafe((Object)child.getLabel(), (Object)name)) {
				return child;
			}
		}

		return null;
	}

	public static TreeLeafEntry findEntryAt(ItemListSource root, RepositoryEntryPath path)
	{
		Preconditions.requireNonNull(root);
		Preconditions.requireNonNull(path);

		//
		// Resolve path to parent item
		//

		ItemListSource old = resolvePath(root, path.getParent());

		// A missing directory on the way yields null rather than a partial match.
		if (old == null) {
			return null;
		}

		//
		// Lookup file in parent item
		//

		return findEntry(old, path.getName());
	}

	public static ItemListSource findDeepestNode(ItemListSource root, RepositoryEntryPath path)
	{
		Preconditions.requireNonNull(root);
		Preconditions.requireNonNull(path);

		//
		// Iterate over segments
		//

		String[] segments = PathSegments.segments(path.getParent());

		// Unlike findEntryAt, this stops at the first segment with no matching subdirectory and
		// returns the deepest match, or root if the first segment fails. Segments src, main, x
		// with only src/main present return main.
		ItemListSource item = root;

		for (String s : segments)
		{
			Preconditions.requireNonNull(item);
			Preconditions.requireNonNull((Object)s);

			// verify
			Preconditions.check(!StringUtils.containsChar(s, '/'), "");

			//
			// Find child node
			//

			ItemListSource result = null;

			List<ItemListSource> directories = item.getDirectories();

			for (ItemListSource child : directories) {
				if (Comparisons.equalsNullSafe((Object)child.getLabel(), (Object)s)) {
					result = child;
					break;
				}
			}

			if (result == null) {
				break;
			}

			item = result;
		}

		return item;
	}

	public static ItemListSource findCommonAncestor(Collection nodes)
	{
		Preconditions.requireNonNull(nodes);

		//
		// Produce common ancestor
		//

		List<ItemListSource> prev = null;

		// Each node contributes its ancestor directories nearest first, starting with itself if it
		// is a directory. retainAll keeps the first list's order, so index 0 is the deepest shared
		// one. Lists [b, a, root] and [c, a, root] leave [a, root] and return a.
		for (Object obj : nodes) {
			ItemListSource old;
			LabeledValue node = (LabeledValue)obj;

			//
			// Collect parent items to list
			//

			List<ItemListSource> items = new ArrayList<ItemListSource>();

			if (node instanceof ItemListSource) {
				items.add((ItemListSource)node);
			}

			while ((old = (ItemListSource)node.getValue()) != null) {
				items.add(old);
				node = old;
			}

			//
			// First iteration: all children are common
			//

			if (prev == null) {
				prev = items;
				continue;
			}

			//
			// Remove old items
			//

			prev.retainAll(items);
		}

		//
		// Common root was not found
		//

		if (prev == null || prev.isEmpty()) {
			return null;
		}

		return prev.get(0);
	}

	public static String relativePath(TreeLeafEntry item, ItemListSource context)
	{
		// Prepends each ancestor's label until context is reached; file f in d under context gives
		// d/f. A non-null context that is never met gives ?, and a null context includes the top
		// node's label.
		StringBuffer path = new StringBuffer();

		path.append(item.getLabel());

		for (ItemListSource node = (ItemListSource)item.getValue(); node != null; node = (ItemListSource)node.getValue()) {
			if (node == context) {
				return path.toString();
			}

			path.insert(0, '/');
			path.insert(0, node.getLabel());
		}

		if (context != null) {
			return "?";
		}

		return path.toString();
	}

	public static boolean isAncestor(ItemListSource parent, LabeledValue node)
	{
		// Strict ancestor test: node itself does not count, and a null argument gives false.
		if (parent == null || node == null) {
			return false;
		}

		ItemListSource old;

		while ((old = (ItemListSource)node.getValue()) != null) {
			if (parent == old) {
				return true;
			}
			node = old;
		}

		return false;
	}

	//
	// Tree to path conversion
	//

	public static RepositoryPath toPath(ItemListSource node)
	{
		// appendPath writes /label for each node below the top. The top node therefore gives an
		// empty string, and top, a, b gives /a/b before parsing.
		StringBuffer filename = new StringBuffer();

		appendPath(node, filename);

		return RepositoryPath.parse(filename.toString());
	}


	//
	// Private methods
	//

	private static ItemListSource resolvePath(ItemListSource root, RepositoryPath path)
	{
		Preconditions.requireNonNull(root);
		Preconditions.requireNonNull(path);

		//
		// Finish conditions
		//

		RepositoryPath parent = path.getParent();

		// The path with no parent maps to root itself. Each deeper level is matched by name under
		// the resolved parent, and a missing level gives null.
		if (parent == null) {
			return root;
		}

		//
		// Locate parent item
		//

		ItemListSource node = resolvePath(root, parent);

		if (node == null) {
			return null;
		}

		//
		// Lookup item in parent node
		//

		return findChildNode(node, path.getName());
	}

	public static ItemListSource findTopNode(ItemListSource root)
	{
		Preconditions.requireNonNull(root);

		//
		// Iterate over parent items
		//

		ItemListSource node = root;
		ItemListSource item;

		while ((item = (ItemListSource)node.getValue()) != null) {
			node = item;
		}

		return node;
	}

	public static void visit(ItemListSource dir, ObjectSink cb1, ObjectSink cb2)
	{
		// Pre-order depth-first walk: cb1 gets the directory, cb2 gets its files, then each
		// subdirectory is visited; either callback may be null.
		if (cb1 != null) {
			cb1.accept(dir);
		}

		if (cb2 != null) {
			for (TreeLeafEntry entry : (List<TreeLeafEntry>)dir.getFiles()) {
				cb2.accept(entry);
			}
		}

		for (ItemListSource node : (List<ItemListSource>)dir.getDirectories())
		{
			visit(node, cb1, cb2);
		}
	}

	private static void appendPath(final LabeledValue node, StringBuffer buffer)
	{
		//
		// Find parent element
		//

		ItemListSource parent = (ItemListSource)node.getValue();

		// Recursing on the parent before appending puts labels in top-down order, and the top node
		// adds nothing.
		if (parent == null) {
			return;
		}

		//
		// Append filename
		//

		appendPath(parent, buffer);
		buffer.append('/');
		buffer.append(node.getLabel());
	}
}

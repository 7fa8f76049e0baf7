package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A directory node of a tree built from repository paths. It holds its subdirectory nodes and its
 * entries (the files), and may be attached to the local directory it stands for. A subclass
 * constructor adds the new node to its parent's children.
 */
public abstract class PathNode implements ItemListSource
{
	private final String name;
	private final PathNode parent;

	/** The parent node, null for the root. */
	public final Object getValue()
	{
		return parent;
	}
	private WorkingDirectoryNode attachment;
	protected final List children = new ArrayList();
	protected final List entries = new ArrayList();

	/** Creates a root node. */
	protected PathNode()
	{
		this("", null);
	}

	protected PathNode(String name, PathNode parent)
	{
		this.name = name;
		this.parent = parent;
	}

	public final String getLabel()
	{
		return name;
	}

	public final List getDirectories()
	{
		return children;
	}

	public final List getFiles()
	{
		return entries;
	}

	/**
	 * Sorts the subdirectory nodes and the entries of this node and of every node below it by
	 * label.
	 */
	public final void sortEntries()
	{
		Collections.sort(children, new OtNameComparator());
		Collections.sort(entries, new OtNameComparator());
		for (Iterator i = children.iterator(); i.hasNext();)
			((PathNode)i.next()).sortEntries();
	}

	/** Adds a file entry, which then knows this node as its target. */
	public final void addEntry(WrappedResourceHolder entry)
	{
		entry.setCurrentTarget(this);
		entries.add(entry);
	}

	public final void setAttachment(WorkingDirectoryNode directory)
	{
		this.attachment = directory;
	}

	/** The local directory attached to this node itself (a module root), or null. */
	public final WorkingDirectoryNode getModule()
	{
		return attachment;
	}

	/**
	 * The local directory of this node: its own attachment, or else the subdirectory of the same
	 * name in the parent's directory. Null if there is none.
	 */
	public final WorkingDirectoryNode findAttachment()
	{
		if (attachment != null || parent == null)
			return attachment;
		WorkingDirectoryNode directory = parent.findAttachment();
		if (directory == null)
			return null;
		for (Iterator i = directory.getDirectories().iterator(); i.hasNext();)
		{
			WorkingDirectoryNode child = (WorkingDirectoryNode)i.next();
			if (CaseFolding.areEqual(child.getName(), name))
				return child;
		}
		return null;
	}
}

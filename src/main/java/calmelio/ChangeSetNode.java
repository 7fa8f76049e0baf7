package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A node of the directory tree of the project view. The hidden root holds the project node
 * (a classic directory, whose children follow the working copy's directories) and one node per
 * change set. A change set node is the top virtual directory of its change set: below it, virtual
 * directory nodes show the directories of the files assigned to the set. Nodes keep their
 * identity across refreshes, so the tree can keep its selection.
 */
public final class ChangeSetNode
{
	private static final int ROOT = 0;
	private static final int CLASSIC = 1;
	private static final int CHANGE_SET = 2;
	private static final int VIRTUAL = 3;

	private final int kind;
	private final WorkingDirectoryNode directory;
	private final MessageHolder changeSet;
	private final ChangeSetNode parent;
	private List children;
	private List files = Collections.EMPTY_LIST;

	private ChangeSetNode(int kind, WorkingDirectoryNode directory, MessageHolder changeSet, ChangeSetNode parent)
	{
		this.kind = kind;
		this.directory = directory;
		this.changeSet = changeSet;
		this.parent = parent;
	}

	/**
	 * The hidden root of a project's tree, with the project node as its only child until change
	 * sets are set.
	 */
	public static ChangeSetNode createRoot(WorkingDirectoryNode projectRoot)
	{
		Preconditions.requireNonNull(projectRoot);
		ChangeSetNode root = new ChangeSetNode(ROOT, projectRoot, null, null);
		root.children = new ArrayList();
		root.children.add(new ChangeSetNode(CLASSIC, projectRoot, null, root));
		return root;
	}

	private ChangeSetNode getRoot()
	{
		ChangeSetNode node = this;
		while (node.parent != null)
			node = node.parent;
		return node;
	}

	public ChangeSetNode getProjectNode()
	{
		return (ChangeSetNode)getRoot().children.get(0);
	}

	public WorkingDirectoryNode getProjectRoot()
	{
		return getRoot().directory;
	}

	public boolean isProjectRoot()
	{
		return kind == CLASSIC && parent != null && parent.kind == ROOT;
	}

	public boolean isClassicDirectory()
	{
		return kind == CLASSIC;
	}

	public boolean isChangeSetNode()
	{
		return kind == CHANGE_SET;
	}

	/** True for change set nodes as well, which show the project root directory. */
	public boolean isVirtualDirectory()
	{
		return kind == CHANGE_SET || kind == VIRTUAL;
	}

	public WorkingDirectoryNode getClassicDirectory()
	{
		return kind == CLASSIC ? directory : null;
	}

	public WorkingDirectoryNode getVirtualDirectory()
	{
		return isVirtualDirectory() ? directory : null;
	}

	/** The directory the node shows, classic or virtual. */
	public WorkingDirectoryNode getLocation()
	{
		return directory;
	}

	public WorkingDirectoryNode getDirectory()
	{
		return directory;
	}

	public WorkingDirectoryNode getFolder()
	{
		return directory;
	}

	public WorkingDirectoryNode getPath()
	{
		return directory;
	}

	public WorkingDirectoryNode getWorkDir()
	{
		return directory;
	}

	public WorkingDirectoryNode getFileNode()
	{
		return directory;
	}

	/** True for a classic directory. */
	public boolean isDirectory()
	{
		return kind == CLASSIC;
	}

	public boolean isUsable()
	{
		return kind == CLASSIC;
	}

	/** True for a change set node. */
	public boolean isAvailable()
	{
		return kind == CHANGE_SET;
	}

	public boolean getContext()
	{
		return kind == CHANGE_SET;
	}

	/** The change set of a change set node, otherwise null. */
	public MessageHolder getChangeSet()
	{
		return changeSet;
	}

	/** The change set this node lies in, or null outside change sets. */
	public MessageHolder findChangeSet()
	{
		ChangeSetNode node = this;
		while (node != null && node.kind != CHANGE_SET)
			node = node.parent;
		return node != null ? node.changeSet : null;
	}

	public String getName()
	{
		if (kind == CHANGE_SET)
			return changeSet.getSummary();
		return directory.getName();
	}

	public String toString()
	{
		return getName();
	}

	/**
	 * The child nodes: for a classic directory its subdirectories, for a virtual directory the
	 * virtual subdirectories added so far.
	 */
	public List getChildren()
	{
		if (children == null)
		{
			if (kind == CLASSIC)
				refreshChildren();
			else
				children = new ArrayList();
		}
		return children;
	}

	/**
	 * Brings the classic subtree up to date with the working copy's directories, keeping the
	 * nodes of directories that are still there.
	 */
	public void refreshChildren()
	{
		Preconditions.check(kind == CLASSIC, "");
		List old = children != null ? children : Collections.EMPTY_LIST;
		children = new ArrayList();
		for (Iterator i = directory.getDirectories().iterator(); i.hasNext();)
		{
			WorkingDirectoryNode dir = (WorkingDirectoryNode)i.next();
			ChangeSetNode child = findChild(old, dir);
			if (child == null)
				child = new ChangeSetNode(CLASSIC, dir, null, this);
			else if (child.children != null)
				child.refreshChildren();
			children.add(child);
		}
	}

	private static ChangeSetNode findChild(List nodes, WorkingDirectoryNode dir)
	{
		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			ChangeSetNode node = (ChangeSetNode)i.next();
			if (node.directory == dir)
				return node;
		}
		return null;
	}

	/**
	 * Replaces the change set nodes of the root by one per change set, in the given order. The
	 * nodes of change sets that were already shown are kept.
	 */
	public void setChangeSets(List changeSets)
	{
		ChangeSetNode root = getRoot();
		List old = root.children;
		root.children = new ArrayList();
		root.children.add(old.get(0));
		for (Iterator i = changeSets.iterator(); i.hasNext();)
		{
			MessageHolder set = (MessageHolder)i.next();
			ChangeSetNode node = null;
			for (Iterator j = old.iterator(); j.hasNext() && node == null;)
			{
				ChangeSetNode candidate = (ChangeSetNode)j.next();
				if (candidate.changeSet == set)
					node = candidate;
			}
			if (node == null)
			{
				node = new ChangeSetNode(CHANGE_SET, root.directory, set, root);
				node.children = new ArrayList();
			}
			root.children.add(node);
		}
	}

	/** Adds a virtual directory node for the directory below this virtual node. */
	public ChangeSetNode addVirtualDirectory(WorkingDirectoryNode dir)
	{
		Preconditions.check(isVirtualDirectory(), "");
		ChangeSetNode child = new ChangeSetNode(VIRTUAL, dir, null, this);
		child.children = new ArrayList();
		getChildren().add(child);
		return child;
	}

	/** Sets the change set's files that lie directly in this virtual directory. */
	public void setFiles(Set files)
	{
		this.files = new ArrayList(files);
	}

	public List getFiles()
	{
		return files;
	}

	public boolean hasFiles()
	{
		return !files.isEmpty();
	}

	/**
	 * Removes the virtual subdirectories below this node that hold no files, directly or further
	 * down.
	 */
	public void prune()
	{
		for (Iterator i = getChildren().iterator(); i.hasNext();)
		{
			ChangeSetNode child = (ChangeSetNode)i.next();
			child.prune();
			if (!child.hasFiles() && child.children.isEmpty())
				i.remove();
		}
	}
}

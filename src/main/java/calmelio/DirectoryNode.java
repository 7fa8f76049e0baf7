package calmelio;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * A directory of the change report's tree: its subdirectories and its compared files (as
 * {@link ComparatorNodeRef}s), and whether changes lie in the directory itself, only below it or
 * nowhere.
 */
final class DirectoryNode extends PathNode
{
	private final RepositoryPath location;
	private InheritanceMode status = InheritanceMode.NONE;

	/**
	 * Builds the tree of the given comparisons below the repository root; every comparison becomes
	 * a file of the directory of its path.
	 */
	public static DirectoryNode build(Iterator comparisons, ReportCache cache)
	{
		final DirectoryNode root = new DirectoryNode();
		while (comparisons.hasNext())
		{
			final RecompareState state = (RecompareState)comparisons.next();
			DirectoryNode node = root;
			for (StringTokenizer t = new StringTokenizer(state.getSource().getParent().getPath(), "/"); t.hasMoreTokens();)
				node = node.findOrCreateChild(t.nextToken());
			node.entries.add(new ComparatorNodeRef(node, state, cache));
		}
		root.computeStatus();
		return root;
	}

	private DirectoryNode()
	{
		super("/", null);
		this.location = RepositoryPath.ROOT;
	}

	private DirectoryNode(String name, DirectoryNode parent)
	{
		super(name, parent);
		this.location = RepositoryPath.resolve(parent.location, name);
		parent.children.add(this);
	}

	private DirectoryNode findOrCreateChild(String name)
	{
		for (Iterator i = children.iterator(); i.hasNext();)
		{
			final DirectoryNode child = (DirectoryNode)i.next();
			if (child.getLabel().equals(name))
				return child;
		}
		return new DirectoryNode(name, this);
	}

	/**
	 * DIRECT when a file of this directory has changed, else INHERITED when a subdirectory holds
	 * changes, else NONE.
	 */
	public final InheritanceMode getStatus()
	{
		return status;
	}

	public final RepositoryPath getLocation()
	{
		return location;
	}

	private void computeStatus()
	{
		InheritanceMode result = InheritanceMode.NONE;
		for (Iterator i = children.iterator(); i.hasNext();)
		{
			final DirectoryNode child = (DirectoryNode)i.next();
			child.computeStatus();
			if (child.status != InheritanceMode.NONE)
				result = InheritanceMode.INHERITED;
		}
		for (Iterator i = entries.iterator(); i.hasNext();)
		{
			if (((ComparatorNodeRef)i.next()).getSource().getStatus() != ComparisonStatus.UNCHANGED)
				result = InheritanceMode.DIRECT;
		}
		status = result;
	}
}

package calmelio;

import java.util.Iterator;

/**
 * Tree node of an entry that lists further entries: the entries it adds become its child nodes.
 */
final class RepositoryTreeNode extends TreeNodeBase
{
	private final EntryListSource entry;

	public RepositoryTreeNode(EntryListSource entry)
	{
		this.entry = Preconditions.requireNonNull(entry);
		for (Iterator it = entry.getAddedItems().iterator(); it.hasNext();)
		{
			add(new RepositoryTreeNode((EntryListSource)it.next()));
		}
	}

	public final EntryListSource getRepositoryEntry()
	{
		return entry;
	}

	public final String getName()
	{
		return entry.getLabel();
	}

	public final String toString()
	{
		return getName();
	}
}

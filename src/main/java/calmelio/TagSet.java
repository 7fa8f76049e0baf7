/*
 * Holds a repository root together with a collection of file entries and a collection of
 * name/value string pairs. It is built either from given collections or from a revision map, whose
 * entries become file entries and whose symbol map becomes pairs. findByName links the two
 * collections by resolving a name through the pairs to an entry.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TagSet
{
	private final RepositoryEntryPath root;
	private final Collection      items;
	private final Collection      pairs;

	public static TagSet create(final RepositoryEntryPath root, final Collection files, final Collection tags)
	{
		return new TagSet(root, files, tags);
	}

	/**
	 * Converts each repository entry into a file entry in the map's own iteration order; the
	 * symbols are converted by toPairs.
	 */
	public static TagSet fromSource(final RepositoryEntryPath root, final RevisionMap CVSRevisionMap)
	{
		final Collection      entries = CVSRevisionMap.getEntries();
		final Collection      files   = new ArrayList(entries.size());

		for (final RepositoryEntry rawRevision : (Collection<RepositoryEntry>)entries)
		{
			files.add(FileEntry.fromEntry(rawRevision));
		}

		final Collection tagSet = TagSet.toPairs(CVSRevisionMap.getSymbols());

		return new TagSet(root, files, tagSet);
	}

	/**
	 * All three arguments must be non-null; the collections are stored as given, not copied.
	 */
	private TagSet(final RepositoryEntryPath root1, final Collection items1, final Collection pairs1)
	{
		Preconditions.requireNonNull(root1);
		Preconditions.requireNonNull(items1);
		Preconditions.requireNonNull(pairs1);

		this.root      = root1;
		this.items     = items1;
		this.pairs     = pairs1;
	}

	public final String toString()
	{
		return this.root.getPath();
	}

	public final RepositoryEntryPath getRoot()
	{
		return this.root;
	}

	/**
	 * Read-only view over the stored collection, so later changes made by whoever built it still
	 * show through.
	 */
	public final Collection getItems()
	{
		return Collections.unmodifiableCollection(this.items);
	}

	public final Collection getPairs()
	{
		return Collections.unmodifiableCollection(this.pairs);
	}

	/**
	 * Two-step lookup: the first pair whose first value equals the name supplies a second value,
	 * and the first item whose name equals that value is returned.
	 */
	public final FileEntry findByName(final String searchableName)
	{
		// Retrieve the collection of tags.
		final Iterator   iterator     = this.pairs.iterator();
		final Iterator   items        = this.items.iterator();
		// Stays null when no pair matches, so no item name equals it and the method returns null.
		String symbolicName = null;

		// Find the first pair whose key matches the searched name.
		while (iterator.hasNext())
		{
			final StringPair rawTag = (StringPair) iterator.next();

			if (rawTag.getFirst().equals(searchableName))
			{
				symbolicName = rawTag.getSecond();

				break;
			}
		}

		// Find the item named by the value of that pair.
		while (items.hasNext())
		{
			final FileEntry info = (FileEntry) items.next();

			if (info.getName().equals(symbolicName))
			{
				return info;
			}
		}

		return null;
	}

	/**
	 * Turns each map key and its value into a pair; the values are cast to String, so a map
	 * holding other value types fails here.
	 */
	private static Collection toPairs(final Map tagMap)
	{
		// Convert the map entries into pairs.
		final Collection mapping = new ArrayList(tagMap.size());

		for (final String key : (Set<String>)tagMap.keySet())
		{
			final String value = (String) tagMap.get(key);

			mapping.add(new StringPair(key, value));
		}

		return mapping;
	}

}  // end class TagSet
// END OF FILE

/*
 * Groups path mappings by the parent version of their target: mappings with a parent go into a
 * multi-valued map under that parent, and the rest go into one pending set. Targets with an even
 * segment count also record their source as a title, which toEntries uses to name each group.
 * toEntries always adds the pending set as one unnamed entry, even when it is empty.
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class EntryIndex
{
	private final Set pending = new HashSet();
	private final MultiValueMap byKey = new MultiValueMap();
	private final Map names = new HashMap();

	public final void add(PathMapping mapping)
	{
		Preconditions.requireNonNull(mapping);
		final String title = mapping.getSource();
		final String path = mapping.getTarget();
		final String parent = VersionUtil.parentVersion(path);

		if  (parent != null)
		{
			this.byKey.put(parent, mapping);
		}
		else
		{
			this.pending.add(mapping);
		}

		if  (VersionUtil.hasEvenSegments(path))
		{
			this.names.put(path, title);
		}
	}

	public final Set toEntries()
	{
		final Set entries = new HashSet();
		entries.add(NamedSet.unnamed(this.pending));

		for (Iterator iter = this.byKey.keySet().iterator(); iter.hasNext();)
		{
			final String key = (String) iter.next();
			final Set children = this.byKey.get(key);
			final String title = (String) this.names.get(key);
			entries.add(new NamedSet(title, children));
		}

		return entries;
	}

} /* class EntryIndex */

package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lookup that retrieves the children of an object and returns a sorted list of the
 * result.
 */
public final class SortedListProvider implements ItemLookup {
	private final Formatter comparator;
	private final ChildProvider source;

	/**
	 * Constructor.
	 * @param comparator the formatter defining the sort order
	 * @param source the source to wrap
	 */
	public SortedListProvider(final Formatter comparator, final ChildProvider source) {
		this.comparator = comparator;
		this.source = source;
	}

	/**
	 * {@inheritDoc}
	 */
	public final List lookup(final Object object) {
		// Copies the children into a new list, so sorting never reorders the source's collection.
		// Each call returns a fresh mutable list.
		final List nodes = new ArrayList(source.getChildren(object));
		Collections.sort(nodes, new FormattedTextComparator(comparator));
		return nodes;
	}
}

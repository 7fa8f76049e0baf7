/*
 * Wraps a collection and a DoubleListener, which are both required, so that each iterator call
 * yields a ProgressIterator over all items.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Provides a filtered iterator of an entire collection as an <code>Iterable</code>.
 *
 */
public final class FilteredIterable implements net.sf.retrotranslator.runtime.java.lang.Iterable_ {

	private final Collection items;

	private final DoubleListener filter;

	public FilteredIterable(final Collection files, final DoubleListener listener) {
		this.items = Preconditions.requireNonNull(files);
		this.filter = Preconditions.requireNonNull(listener);
	}

	public final Iterator iterator() {
		// A fresh iterator per call lets the same object be iterated more than once.
		return new ProgressIterator(items, filter);
	}
}

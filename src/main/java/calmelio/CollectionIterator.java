/*
 * Wraps the collection's own iterator and passes hasNext and next straight through, but remove
 * always throws, so callers can walk the elements without deleting any.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * A read-only iterator over a collection.
 */
public final class CollectionIterator
	implements Iterator
{
	private final Iterator iterator;

	public CollectionIterator(Collection collection)
	{
		this.iterator = collection.iterator();
	}

	public final boolean hasNext()
	{
		return iterator.hasNext();
	}

	public final Object next()
	{
		return iterator.next();
	}

	public final void remove()
	{
		throw new UnsupportedOperationException();
	}
}

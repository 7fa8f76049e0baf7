/*
 * Adapts an Iterator to Enumeration; a null iterator acts as empty, reporting no more elements and
 * throwing NoSuchElementException from nextElement.
 */
package calmelio;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IteratorEnumeration
    implements Enumeration
{

    public IteratorEnumeration(Iterator iterator)
    {
        this.iterator = iterator;
    }

    public final boolean hasMoreElements()
    {
        return iterator != null && iterator.hasNext();
    }

    public final Object nextElement()
    {
        if(iterator == null)
            throw new NoSuchElementException();
        else
            return iterator.next();
    }

    private final Iterator iterator;
}

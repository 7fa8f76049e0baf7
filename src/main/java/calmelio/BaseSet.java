/*
 * Abstract Set that implements clear, addAll, removeAll, retainAll, equals and hashCode only
 * through single-element methods a subclass supplies, such as add, remove, size, iterator and
 * containsAll. Each bulk call therefore runs the subclass's per-element logic once per element.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseSet
    implements Set
{
    public final void clear()
    {
        // Copies the elements first, so remove can change this set while the loop walks the copy
        // rather than the set itself.
        final List items = new ArrayList(this);
        final Iterator it = items.iterator();
        while (it.hasNext()) {
            final Object item = it.next();
            remove(item);
        }
    }

    //---------------------------------------------------------------------------

    public final boolean addAll(final Collection items)
    {
        boolean result = false;
        final Iterator inputIterator = items.iterator();
        while (inputIterator.hasNext()) {
            final Object item = inputIterator.next();
            // |= does not short-circuit, so add runs for every item; e.g. adding [a, b] to {a}
            // yields false then true, giving true.
            result |= add(item);
        }
        return result;
    }

    //---------------------------------------------------------------------------

    public final boolean removeAll(final Collection items)
    {
        boolean result = false;
        final Iterator inputIterator = items.iterator();
        while (inputIterator.hasNext()) {
            final Object item = inputIterator.next();
            result |= remove(item);
        }
        return result;
    }

    //---------------------------------------------------------------------------

    public final boolean retainAll(final Collection items)
    {
        boolean result = false;
        final Iterator iterator = iterator();
        while (iterator.hasNext()) {
            final Object value = iterator.next();
            if (!items.contains(value)) {
                // Removal goes through this set's own iterator, which must therefore support
                // remove.
                iterator.remove();
                result = true;
            }
        }
        return result;
    }

    //---------------------------------------------------------------------------

    public final boolean equals(final Object o)
    {
        boolean result;

        // Check type
        if (!(o instanceof Set)) {
            result = false;

        } else {
            final Set other = (Set)o;

            // Check size
            if (other.size() != size()) {
                result = false;

            } else {
                // Check contents
                try {
                    // Equal sizes plus containsAll imply equal sets; a ClassCastException or
                    // NullPointerException thrown by the subclass's containsAll is read as
                    // unequal.
                    result = containsAll(other);

                } catch (final ClassCastException e) {
                    result = false;
                } catch (final NullPointerException e) {
                    result = false;
                }
            }
        }

        return result;
    }

    //---------------------------------------------------------------------------

    public int hashCode()
    {
        int hashcode = 0;
        final Iterator it = iterator();
        while (it.hasNext()) {
            final Object obj = it.next();
            // Sum of element hashes with null counted as zero, as the Set contract requires;
            // overflow wraps silently.
            if (obj != null) {
                hashcode += obj.hashCode();
            }
        }
        return hashcode;
    }
}

/*
 * Static helpers that pull the single element out of an iterable, read the last element of a list,
 * and build a hash set from one value plus an array.
 */
package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class CollectionHelper
    {
    /**
     * Iterates through the retrotranslator helper, so any iterable object works; the precondition
     * checks fail when there are zero elements or more than one.
     */
    public static Object getOnlyElement(Object collection)
    {
        Preconditions.requireNonNull(collection);
        Iterator iter = _Iterable.iterator(collection);
        Preconditions.check(iter.hasNext(), "");
        Object next = iter.next();
        Preconditions.check(!iter.hasNext(), "");
        return next;
    }

    public static Object getLast(List collection)
    {
        // Requires a non-empty list: size 0 makes the index -1, which List.get rejects.
        return collection.get(collection.size() - 1);
    }

    /**
     * Duplicates between first and rest collapse in the HashSet, so the result can hold fewer than
     * 1 + rest.length elements.
     */
    public static Set newSet(Object first, Object[] rest)
    {
        Set set = new HashSet();
        set.add(first);

        int length = rest.length;

        for(int i = 0; i < length; ++i)
        {
            Object element = rest[i];
            set.add(element);
        }

        return set;
    }
}

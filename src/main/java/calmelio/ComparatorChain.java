/*
 * Combines several comparators into one that asks each in turn, in construction order, and returns
 * the first non-zero result.
 */
package calmelio;

import java.util.Comparator;

public final class ComparatorChain implements Comparator
{
    private final Comparator[] comparators;

    public ComparatorChain(Comparator first, Comparator second, Comparator[] others)
    {
        Preconditions.requireNonNull(first);
        Preconditions.requireNonNull(second);
        // At least two comparators are required, while others may be an empty array; a null others
        // array fails when its length is read.
        comparators = new Comparator[2 + others.length];
        comparators[0] = first;
        comparators[1] = second;
        System.arraycopy(others, 0, comparators, 2, others.length);
    }

    public final int compare(Object lhs, Object rhs)
    {
        Comparator[] comparators;
        Comparator c;
        int count = (comparators = this.comparators).length;
        for (int offset = 0; offset < count; ++offset)
        {
            int result;
            // Example: if first returns 0 and second returns -3, the result is -3 and no later
            // comparator is asked; the result is 0 only when all of them tie.
            if ((result = (c = comparators[offset]).compare(lhs, rhs)) != 0)
            {
                return result;
            }
        }
        return 0;
    }
}

/*
 * Orders CommitTransaction objects by revision number, compared as longs; any other argument type
 * fails the casts with ClassCastException.
 */
package calmelio;

import java.util.Comparator;

final class IntKeyComparator implements Comparator
{

    public final int compare(Object left, Object right)
    {
        CommitTransaction leftInfo3 = (CommitTransaction) left;
        CommitTransaction rightInfo3 = (CommitTransaction) right;
     
        return Comparisons.compareLongs(
            leftInfo3.getRevisionNumber(),
            rightInfo3.getRevisionNumber());
    }
}

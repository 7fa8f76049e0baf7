package calmelio;

import java.util.Comparator;

/**
 * Orders CommitTransaction objects by comment, using Comparisons.compareNullSafe so null comments
 * are handled there rather than in this method.
 */
final class TertiaryKeyComparator implements Comparator
{

    public final int compare(Object left, Object right)
    {
        CommitTransaction leftInfo3 = (CommitTransaction) left;
        CommitTransaction rightInfo3 = (CommitTransaction) right;
     
        return Comparisons.compareNullSafe(
            (Comparable) leftInfo3.getComment(), (Comparable) rightInfo3.getComment());
    }
}

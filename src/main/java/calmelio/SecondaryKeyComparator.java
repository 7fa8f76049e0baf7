package calmelio;

import java.util.Comparator;

/**
 * Orders CommitTransaction objects by author, using Comparisons.compareNullSafe so null authors
 * are handled there rather than in this method.
 */
final class SecondaryKeyComparator implements Comparator
{

    public final int compare(Object left, Object right)
    {
        CommitTransaction leftInfo3 = (CommitTransaction) left;
        CommitTransaction rightInfo3 = (CommitTransaction) right;

        return Comparisons.compareNullSafe(
            (Comparable) leftInfo3.getAuthor(), (Comparable) rightInfo3.getAuthor());
    }
}

package calmelio;

import java.util.Comparator;

/**
 * Orders revisions by comment, using the null-safe comparison.
 */
final class TertiaryKeyComparator implements Comparator
{

    public final int compare(Object left, Object right)
    {
        RevisionInfo3 leftInfo3 = (RevisionInfo3) left;
        RevisionInfo3 rightInfo3 = (RevisionInfo3) right;
        RevisionInfo3 info3 = leftInfo3;
     
        return Comparisons.compareNullSafe(
            (Comparable) leftInfo3.getComment(), (Comparable) rightInfo3.getComment());
    }
}

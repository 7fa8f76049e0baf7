package calmelio;

import java.util.Comparator;

/**
 * Orders revisions by revision number, ascending.
 */
final class IntKeyComparator implements Comparator
{

    public final int compare(Object left, Object right)
    {
        RevisionInfo3 leftInfo3 = (RevisionInfo3) left;
        RevisionInfo3 rightInfo3 = (RevisionInfo3) right;
        RevisionInfo3 info3 = leftInfo3;
     
        return Comparisons.compareLongs(
            leftInfo3.getRevisionNumber(),
            rightInfo3.getRevisionNumber());
    }
}

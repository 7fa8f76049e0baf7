package calmelio;

import java.util.Comparator;

/**
 * Sorts change types in descending order.
 */
final class DescendingComparator implements Comparator {
  public static final DescendingComparator INSTANCE = new DescendingComparator();

  public final int compare(Object o1, Object o2) {
    ChangeType3 changeType1 = (ChangeType3)o1;
    ChangeType3 changeType2 = (ChangeType3)o2;
    // Negating the ascending result puts higher getOrder values first.
    return -Comparisons.compareLongs(changeType1.getOrder(), changeType2.getOrder());
  }
}

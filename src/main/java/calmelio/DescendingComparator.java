/*
 * Orders ComparisonStatus values by getOrder from high to low by negating an ascending long
 * comparison; INSTANCE can be shared because the comparator holds no state.
 */
package calmelio;

import java.util.Comparator;

/**
 * Sorts change types in descending order.
 */
final class DescendingComparator implements Comparator {
  public static final DescendingComparator INSTANCE = new DescendingComparator();

  public final int compare(Object o1, Object o2) {
    ComparisonStatus changeType1 = (ComparisonStatus)o1;
    ComparisonStatus changeType2 = (ComparisonStatus)o2;
    return -Comparisons.compareLongs(changeType1.getOrder(), changeType2.getOrder());
  }
}

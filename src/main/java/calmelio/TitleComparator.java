/*
 * Orders BaseFrames by their titles, with null titles handled by compareNullSafe. Arguments of any
 * other type throw ClassCastException.
 */
package calmelio;

import java.util.Comparator;

final class TitleComparator
  implements Comparator
{
  public final int compare(Object o1, Object o2)
  {
    BaseFrame menu1 = (BaseFrame)o1;
    BaseFrame menu2 = (BaseFrame)o2;
    return Comparisons.compareNullSafe(menu1.getTitle(), menu2.getTitle());
  }
}

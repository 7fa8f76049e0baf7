/*
 * Orders BranchInfo objects by passing their names to VersionUtil.compareVersions, so a sort puts
 * branches in version order.
 */
package calmelio;

import java.util.Comparator;

final class BranchInfoComparator implements Comparator {
   public final int compare(Object first, Object second) {
      BranchInfo item1 = (BranchInfo)first;
      BranchInfo item2 = (BranchInfo)second;
      return VersionUtil.compareVersions(item1.getName(), item2.getName());
   }
}

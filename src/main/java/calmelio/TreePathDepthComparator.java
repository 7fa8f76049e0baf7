/*
 * Comparator for TreePaths that sorts by path length alone. Paths of equal length compare as
 * equal, so their order is left to the sort.
 */
package calmelio;

import java.util.Comparator;

import javax.swing.tree.TreePath;

final class TreePathDepthComparator
  implements Comparator
{
  TreePathDepthComparator(TagTreeModel model)
  {
  }

  // deeper paths first
  public final int compare(Object o1, Object o2)
  {
    TreePath value1 = (TreePath)o1;
    TreePath value2 = (TreePath)o2;
    // The result of compareLongs is negated, so a path with 4 elements sorts before one with 2.
    return -Comparisons.compareLongs(value1.getPathCount(), value2.getPathCount());
  }
}

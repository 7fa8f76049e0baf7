/*
 * Computes a dependency order by depth-first traversal from the root. Each node is appended after
 * all of its children, and the list is then reversed so each node comes before the nodes below it.
 * The result is exposed read-only.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class DependencyOrder
{
  private final DependencyGraphNode root;
  private final List order;

  private final Marker2             children;
  private final Marker2      visitor;
  private final Marker2 finisher;

  public DependencyOrder(DependencyGraphNode pRoot, Marker2 pChildren,
                               Marker2 pAction, Marker2 pFinisher)
  {
    Preconditions.requireNonNull(pAction);
    Preconditions.requireNonNull(pFinisher);
    root     = pRoot;
    visitor  = pAction;
    children = pChildren;
    finisher = pFinisher;

    List list = new ArrayList();
    // Example: root R with children A then B, and A with child C, gives post-order C, A, B, R,
    // which is reversed to R, B, A, C.
    visit(root, null, list, new HashSet());
    Collections.reverse(list);
    order    = list;
  }

  public final List getOrder()
  {
    return Collections.unmodifiableList(order);
  }

  private void visit(DependencyGraphNode pNode, DependencyGraphNode pParent,
                              List result, Set pathSet)
  {
    // pathSet is never emptied, so each node is added at most once and cycles stop here; the
    // visited flag is reset in finally, which leaves the nodes' flags as they were found.
    if (pNode.isVisited() || pathSet.contains(pNode))
      return;

    pathSet.add(pNode);
    pNode.setVisited(true);
    try
    {
      Iterator it = pNode.getChildren().iterator();
      while (it.hasNext())
        visit((DependencyGraphNode) it.next(), pNode, result, pathSet);
      result.add(pNode);
    }
    finally
    {
      pNode.setVisited(false);
    }
  }
}

/*
 * Computes positions for a tree of nodes, each holding a chain of sorted entries whose children
 * are further nodes. layoutTree() first sets widths top-down. It then places all entries in rows
 * ordered by the comparator, with parents before children and equal keys sharing a row. Next it
 * stretches each node's extra height down to its last entry. Finally it assigns x positions
 * depth-first through a PointExtentTracker. Each step reads values the previous one set, so the
 * order in layoutTree must stay.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

final class TreeLayout {

  private final Comparator comparator;

  public TreeLayout(final Comparator comparator) {
    this.comparator = comparator;
  }

  public final void layoutTree(final ObjectNode node, final NodeTree tree) {
    layoutSubtreeHeights(node, tree);
    final GraphNode item;
    int y;
    final List children;
    final List groups;
    final PointExtentTracker outlineNavigator;

    item = tree.getItemFor(node);
    y = 10;
    item.setY(10);
    // Holds all entries below the root, sorted through a DelegatingComparator that wraps the
    // comparator.
    Collections.sort(children = new ArrayList(collectDescendants(node)), new DelegatingComparator(this.comparator));
    orderParentsFirst(children);
    // consecutive entries with equal sort keys share one row
    groups = new ArrayList();
    for (int i = 0; i < children.size(); ++i) {
      final SortedTreeNode entry = (SortedTreeNode) children.get(i);
      if (i > 0 && this.comparator.compare(entry.getValue(), ((SortedTreeNode) children.get(i - 1)).getValue()) == 0) {
        ((List) groups.get(groups.size() - 1)).add(entry);
      } else {
        final List grp = new ArrayList();
        grp.add(entry);
        groups.add(grp);
      }
    }
    for (final Iterator it = groups.iterator(); it.hasNext();) {
      final List grp = (List) it.next();
      // The row top is the lowest bottom among the entries' owner nodes, but not above y. Example:
      // y = 10, owner bottoms 40 and 30 and a tallest entry of 20 put the row at 40, and the next
      // y is 40 + 20 + 8 = 68.
      final int height = maxSubtreeDepth(y, grp, tree);
      y = height + alignRow(grp, tree, height) + 8;
    }
    for (final Iterator iterator = tree.getItemNodes().iterator(); iterator.hasNext();) {
      final GraphNode other = (GraphNode) iterator.next();
      final SortedTreeNode previous = LinkUtil.getLastNode(other.getNode());
      TreeNodeView view;
      // Extra height reaches from the node's bottom to the bottom of the entry
      // LinkUtil.getLastNode reports, or is 0 when it reports none.
      other.setExtraHeight(previous == null ? 0 : (view = tree.getNodeFor(previous)).getY() + view.getDefaultHeight() - other.getBottom());
    }
    outlineNavigator = new PointExtentTracker();
    // The tracker starts with the left margin of 10 at the top.
    outlineNavigator.addPoint(10, 0);
    positionNodes(node, outlineNavigator, tree);
  }

  /**
   * Despite the name, this sets widths. A node's extra width is the largest of its box width and
   * its entries' default widths, and every entry gets that width, so the entries of one node line
   * up. It recurses into each entry's child nodes; nodes without an item are skipped together with
   * their subtrees.
   */
  private void layoutSubtreeHeights(final ObjectNode node, final NodeTree tree) {
    final GraphNode item;
    int width;

    item = tree.getItemFor(node);
    if (item == null) {
      return;
    }
    width = item.getBoxWidth();
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      width = Math.max(width, tree.getNodeFor(entry).getDefaultWidth());
    }
    item.setExtraWidth(width);
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      tree.getNodeFor(entry).setWidth(width);
    }
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      for (final Iterator iterator = entry.getChildren().iterator(); iterator.hasNext();) {
        layoutSubtreeHeights((ObjectNode) iterator.next(), tree);
      }
    }
  }

  /**
   * Returns the largest of y and the bottoms of the owners of the listed entries; every owner must
   * have an item.
   */
  private static int maxSubtreeDepth(final int y, final List list, final NodeTree tree) {
    int max;

    max = y;
    for (final Iterator iterator = list.iterator(); iterator.hasNext();) {
      final SortedTreeNode entry = (SortedTreeNode) iterator.next();
      final GraphNode item;
      Preconditions.requireNonNull(item = tree.getItemFor(entry.getOwner()));
      max = Math.max(max, item.getBottom());
    }
    return max;
  }

  private static int alignRow(final List list, final NodeTree tree, final int y) {
    int maxHeight;

    maxHeight = 0;
    for (final Iterator iterator = list.iterator(); iterator.hasNext();) {
      final SortedTreeNode entry = (SortedTreeNode) iterator.next();
      final TreeNodeView view = tree.getNodeFor(entry);
      view.setY(y);
      maxHeight = Math.max(maxHeight, view.getDefaultHeight());
      for (final Iterator childIterator = entry.getChildren().iterator(); childIterator.hasNext();) {
        final GraphNode item = tree.getItemFor((ObjectNode) childIterator.next());
        if (item != null) {
          // Child node tops sit 8 pixels below the entry's vertical middle. Example: an entry at
          // 40 with height 20 puts its children at 58.
          item.setY(view.getY() + view.getDefaultHeight() / 2 + 8);
        }
      }
    }
    return maxHeight;
  }

  private void positionNodes(final ObjectNode node, final PointExtentTracker tracker, final NodeTree tree) {
    final GraphNode item;
    final int width;
    final int extraWidth;
    final int x;
    final List children;

    item = tree.getItemFor(node);
    if (item == null) {
      return;
    }
    width = item.getWidth();
    extraWidth = item.getExtraWidth();
    // x comes from the tracker at the node's bottom. After placement the node registers its right
    // edge plus an 8-pixel gap at its node y for later nodes.
    x = tracker.maxXUpTo(item.getY() + item.getHeight());
    item.setX(x);
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      // Entries are centred in the node. Example: extra width 120 and entry width 100 give an
      // offset of 10.
      tree.getNodeFor(entry).setX(x + (extraWidth - width) / 2);
    }
    tracker.addPoint(x + extraWidth + 8, item.getNodeY());

    children = new ArrayList();
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      final ArrayList entryChildren;
      Collections.reverse(entryChildren = new ArrayList(entry.getChildren()));
      children.addAll(entryChildren);
    }
    // Reversing each entry's children and then walking the whole list backwards visits the entries
    // last to first, and each entry's children in their own order. Example: entries [a, b] and [c,
    // d] are visited c, d, a, b.
    for (final ListIterator backward = children.listIterator(children.size()); backward.hasPrevious();) {
      positionNodes((ObjectNode) backward.previous(), tracker, tree);
    }
  }

  /**
   * Gathers every entry of the node and, recursively, of all nodes below its entries.
   */
  private Set collectDescendants(final ObjectNode node) {
    final Set set;

    set = new HashSet();
    for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
      set.add(entry);
      for (final Iterator iterator = entry.getChildren().iterator(); iterator.hasNext();) {
        set.addAll(collectDescendants((ObjectNode) iterator.next()));
      }
    }
    return set;
  }

  // moves the parent entry of each node in front of the entry
  private static void orderParentsFirst(final List list) {
    // Each entry must have an owner, and an owner's parent entry must be in the list. A parent
    // found at or after i moves to i, pushing the entry to i + 1.
    for (int i = 0; i < list.size(); i++) {
      final ObjectNode owner;
      Preconditions.requireNonNull(owner = ((SortedTreeNode) list.get(i)).getOwner());
      final SortedTreeNode parent;
      if ((parent = owner.getParent()) != null) {
        final int index;
        Preconditions.check((index = list.indexOf(parent)) >= 0, "");
        if (index >= i) {
          list.remove(index);
          list.add(i, parent);
        }
      }
    }
  }
}

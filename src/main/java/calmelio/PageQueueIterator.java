package calmelio;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Visits a node and all nodes below it, level by level.
 */
final class PageQueueIterator implements Iterator {
  private final LinkedList queue = new LinkedList();

  PageQueueIterator(final TreeNodeBase root) {
    queue.add(Preconditions.requireNonNull(root));
  }

  public final boolean hasNext() {
    return !queue.isEmpty();
  }

  public final Object next() {
    final TreeNodeBase node = (TreeNodeBase) queue.removeFirst();
    queue.addAll(node.getChildList());
    return node;
  }
}

/*
 * Walks a tree breadth first from a required root. It uses one getter for the children it descends
 * into and another for the successors it reports. walk passes every reached node to the consumer.
 * walkChildren instead passes each reached node's successors, through WalkCallback.
 */
package calmelio;

import java.util.LinkedList;
import java.util.List;

public final class TreeWalker {
  private final ChildrenGetter successors;
  private final ChildProvider children;
  private final Object root;

  public TreeWalker(
    final Object root, final ChildrenGetter successors, final ChildProvider children) {
    this.successors = successors;
    this.children = children;
    this.root = Preconditions.requireNonNull(root);
  }

  public final void walkChildren(final ObjectConsumer consumer) {
    walk(new WalkCallback(this, consumer));
  }

  public final void walk(final Consumer consumer) {
    // Taking from the front and appending children gives level order: the root, then its children,
    // then its grandchildren.
    final List pending = new LinkedList();
    pending.add(root);

    while (pending.size() > 0) {
      final Object node = pending.remove(0);
      consumer.accept(node);
      enqueueChildren(node, pending);
    }
  }

  private void enqueueChildren(final Object node, final List pending) {
    // The children are copied into an array before they are queued.
    final Object[] childs = children.getChildren(node).toArray();
    for (int i = 0; i < childs.length; ++i) {
      pending.add(childs[i]);
    }
  }

  static void forEachSuccessor(
    final TreeWalker walker, final Object node, final ObjectConsumer consumer) {
    final Object[] relateds = walker.successors.getChildren(node).toArray();
    for (int i = 0; i < relateds.length; ++i) {
      final Object related = relateds[i];
      consumer.accept(related);
    }
  }
}

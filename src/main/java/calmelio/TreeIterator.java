package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Iterates over a node and all nodes below it, depth first, each parent before its children.
 * The children of a node are asked from the provider when the node is returned.
 */
public final class TreeIterator implements Iterator {

    private final LinkedList pending = new LinkedList();
    private final ChildProvider children;

    public TreeIterator(Object root, ChildProvider children) {
        this.pending.add(Preconditions.requireNonNull(root));
        this.children = Preconditions.requireNonNull(children);
    }

    public boolean hasNext() {
        return !pending.isEmpty();
    }

    public Object next() {
        if (pending.isEmpty())
            throw new NoSuchElementException();
        final Object node = pending.removeFirst();
        pending.addAll(0, children.getChildren(node));
        return node;
    }
}

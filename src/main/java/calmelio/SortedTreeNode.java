package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A node in a sorted mutable object tree.
 */
public final class SortedTreeNode extends TargetHolder {
    public SortedTreeNode(Object value) {
        children = new ArrayList();
        model = value;
    }

    public final String toString() {
        // A null value makes this throw a NullPointerException.
        return model.toString();
    }

    public final Object getValue() {
        return model;
    }

    public final List getChildren() {
        // Read-only view; children are added only through addChild.
        return Collections.unmodifiableList(children);
    }

    public final void addChild(ObjectNode child, Comparator comparator) {
        // The whole list is re-sorted after every insert. The child's parent is not set here.
        children.add(child);
        Collections.sort(children, new NodeValueComparator(comparator));
    }

    public final ObjectNode getParent() {
        return parent;
    }

    public final void setParent(ObjectNode parent) {
        this.parent = parent;
    }

    /**
     * Links the next revision of the same branch after this one.
     */
    public final void addChild(SortedTreeNode next) {
        this.next = next;
        next.previous = this;
    }

    public final SortedTreeNode getNext() {
        return next;
    }

    /**
     * The branch this revision lies on.
     */
    public final ObjectNode getOwner() {
        return owner;
    }

    public final void attach(ObjectNode owner) {
        this.owner = owner;
    }

    /**
     * The revision before this one on its branch or, for the first one, the revision its branch
     * starts from; null on the first revision of the trunk.
     */
    public final SortedTreeNode getAncestor() {
        if (previous != null || owner == null) {
            return previous;
        }
        return owner.getParent();
    }

    /**
     * The last branch that starts from this revision, or null.
     */
    public final ObjectNode getLastItem() {
        return children.isEmpty() ? null : (ObjectNode) children.get(children.size() - 1);
    }

    private final List children;
    private ObjectNode parent;
    private ObjectNode owner;
    private SortedTreeNode next;
    private SortedTreeNode previous;
    private final Object model;
}

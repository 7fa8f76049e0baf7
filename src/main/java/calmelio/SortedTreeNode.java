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
        Collections.sort(children, new EntryComparator2(comparator));
    }

    public final ObjectNode getParent() {
        return parent;
    }

    public final void setParent(ObjectNode parent) {
        this.parent = parent;
    }

    private final List children;
    private ObjectNode parent;
    private final Object model;
}

package calmelio;

/**
 * Wraps a value to be used in a tree, together with its parent node.
 */
public final class ObjectNode extends TargetHolder {

    private final Object value;
    private SortedTreeNode parent;
    private SortedTreeNode firstChild;

    public ObjectNode(Object value) {
        this.value = value;
    }

    public final String toString() {
        // The value must be non-null for toString.
        return value.toString();
    }

    /**
     * Returns wrapped object.
     */
    public final Object getValue() {
        return value;
    }

    public final SortedTreeNode getParent() {
        return parent;
    }

    public final void setParent(SortedTreeNode parent) {
        // The parent is null until set; the constructor leaves it unset.
        this.parent = parent;
    }

    /**
     * The first revision of this branch, or null.
     */
    public final SortedTreeNode getFirstChild() {
        return firstChild;
    }

    public final void addChild(SortedTreeNode first) {
        this.firstChild = first;
    }

}

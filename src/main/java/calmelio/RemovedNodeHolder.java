package calmelio;

/**
 * A mutable holder for one NodeBase; the value is null until set.
 */
public final class RemovedNodeHolder {

    private NodeBase value;

    public final NodeBase getValue() {
        return value;
    }

    public final void setValue(NodeBase value) {
        this.value = value;
    }

}

package calmelio;

/**
 * A tree node that wraps a value and shows it through a formatter.
 */
public final class ValueNode extends TreeNodeBase {

    /**
     * Used to convert the value into a string representation.
     */
    private final Formatter formatter;

    /**
     * The value that is wrapped by the node.
     */
    private Object value;

    /**
     * Creates a new tree node for the given value.
     *
     * @param value the wrapped value.
     * @param formatter the class to be used for conversions.
     */
    public ValueNode(Object value,Formatter formatter) {
        // Neither argument may be null; toString relies on both.
        Preconditions.requireNonNull(value);
        Preconditions.requireNonNull(formatter);
        this.formatter = formatter;
        this.value = value;
    }

    /**
     * Returns the formatted value.
     *
     * @return the formatted value.
     */
    public final String toString() {
        // Formatted on every call, so a value set later shows without rebuilding the node.
        return formatter.format(value);
    }

    /**
     * Disposes the node.
     */
    public final void dispose() {
        super.dispose();
        // Once the node is disposed, getValue returns null.
        value = null;
    }

    /**
     * Returns the value this node holds.
     *
     * @return the holder's value.
     */
    public final Object getValue() {
        return value;
    }

    /**
     * Sets a new value.
     *
     * @param value the new value.
     */
    final void setValue(Object value) {
        // A null value is rejected here as well.
        this.value = Preconditions.requireNonNull(value);
    }

    public final void insertChild(int i,ValueNode node) {
        super.insert(i, node);
    }

    public final void addChild(ValueNode node) {
        super.add(node);
    }
}

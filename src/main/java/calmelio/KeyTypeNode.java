package calmelio;

/**
 * Represents a node in a tree.
 */
public abstract class KeyTypeNode extends NamedNode {

    /** The identifier. */
    private String key;

    /** The type. */
    private String type;

    /**
     * Constructs a new node with a given name.
     * @param name the name of the node
     */
    protected KeyTypeNode(final String name) {
        super(name);
    }

    /** {@inheritDoc}. */
    public final String getKey() {
        return key;
    }

    /** {@inheritDoc}. */
    public final void setKey(final String key) {
        // Interned so nodes with equal keys share one String instance.
        this.key = StringUtils.internString(key);
    }

    /** {@inheritDoc}. */
    public final String getType() {
        return type;
    }

    /** {@inheritDoc}. */
    public final void setType(final String type) {
        this.type = StringUtils.internString(type);
    }

    /** {@inheritDoc}. */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // A null key or type prints as "null".
        sb.append(key);
        sb.append("(");
        sb.append(type);
        sb.append(")");
        return sb.toString();
    }

    /** {@inheritDoc}. */
    public void setProperty(final String name, final String value) {
        // Only "key" and "type" are stored through the setters. Other names are ignored.
        if (name.equals("key")) {
            setKey(value);
        } else if (name.equals("type")) {
            setType(value);
        }
    }

    /** {@inheritDoc}. */
    public String getProperty(final String name) {
        if (name.equals("key")) {
            return key;
        }
        if (name.equals("type")) {
            return type;
        }

        // Unknown property names yield null.
        return null;
    }
}

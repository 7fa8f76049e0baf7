/*
 * Three fixed labeled constants name the connector types pserver, sserver and ext, and each
 * reports its label through toString.
 */
package calmelio;

/**
 * Connector type.
 */
public final class ConnectionMethod
    extends LabeledConstant
    implements Labeled {
    public static final ConnectionMethod PSERVER =
        new ConnectionMethod("pserver");
    public static final ConnectionMethod SSERVER =
        new ConnectionMethod("sserver");
    public static final ConnectionMethod EXT =
        new ConnectionMethod("ext (SSH1, SSH2)");

    /**
     * Creates a new value.
     * @param value the value.
     */
    private ConnectionMethod(final String value) {
        super(value);
    }

    public final String getLabel() {
        return toString();
    }
}

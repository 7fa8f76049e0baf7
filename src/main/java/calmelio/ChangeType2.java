package calmelio;

/**
 * Fixed set of instances. The private constructor lets identity stand for equality.
 */
public final class ChangeType2 implements Labeled {

    public static final ChangeType2 ADDED = new ChangeType2("added", "Added");
    public static final ChangeType2 REMOVED = new ChangeType2("removed", "Removed");
    public static final ChangeType2 CHANGED = new ChangeType2("changed", "Changed");

    private final String code;
    private final String label;

    private ChangeType2(final String code, final String label) {
        Preconditions.requireNonNull((Object) code);
        Preconditions.requireNonNull((Object) label);
        this.code = code;
        this.label = label;
    }

    /**
     * Returns the code, not the label. Use getLabel for display text.
     */
    public final String toString() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}

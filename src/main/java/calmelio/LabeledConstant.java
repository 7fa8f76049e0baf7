package calmelio;

/**
 * Base of constants that are known by a fixed text; the text is their string form.
 */
public abstract class LabeledConstant {
    private final String value;

    protected LabeledConstant(String value) {
        this.value = Preconditions.requireNonNull(value);
    }

    public String toString() {
        return value;
    }
}

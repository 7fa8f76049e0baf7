package calmelio;

/**
 * A LabeledValue is a value that has a descriptive label.
 */
public interface LabeledValue {
    /**
     * Returns the label of the value.
     */
    String getLabel();

    /**
     * Returns the value.
     */
    Object getValue();
}

package calmelio;

/**
 * A text sink which can be set to a double value.
 */
public interface DoubleListener extends TextReceiver {

    /**
     * Sets the value shown by this sink.
     */
    void setValue(double lineValue);

}

package calmelio;

/**
 * Receives the progress of a running command as a fraction from 0 to 1.
 */
public interface ValueListener {

    /**
     * Called whenever the progress changes.
     */
    void valueChanged(double value);
}

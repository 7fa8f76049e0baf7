package calmelio;

/**
 * A component lifecycle.
 */
public interface Lifecycle {
    /**
     * Activates this component.
     */
    void activate();

    /**
     * Deactivates this component.
     */
    void deactivate();
}

package calmelio;

/**
 * Callback invoked with the Applier it should act on.
 */
public interface Callback {
    void call(Applier projectHandler);
}

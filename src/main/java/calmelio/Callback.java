package calmelio;

/**
 * Callback invoked with the Runner it should act on.
 */
public interface Callback {
    void call(Runner projectHandler);
}

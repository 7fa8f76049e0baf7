package calmelio;

/**
 * Runs an action that takes no arguments and returns nothing.
 */
public interface Callback2 {
    public void execute();
}

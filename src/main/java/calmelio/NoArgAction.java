package calmelio;

/**
 * Represents a generic action without arguments.
 */
public interface NoArgAction
{
    /**
     * Runs the action; takes no arguments and returns nothing.
     */
    void execute();
}

/*
 * A single callback with no arguments and no result, run by execute.
 */
package calmelio;

public interface ScrollHandler {
    public void execute();
}

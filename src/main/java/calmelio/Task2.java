/*
 * Declares a single action, run through execute, that takes no arguments and returns nothing.
 */
package calmelio;

public interface Task2 {
    void execute();
}

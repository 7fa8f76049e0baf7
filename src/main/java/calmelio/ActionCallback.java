/*
 * Callback that receives an applier, a double listener and a job cancel flag.
 */
package calmelio;

public interface ActionCallback {

    void handle(Applier applier, DoubleListener doubleListener, JobCancelFlag task);

}

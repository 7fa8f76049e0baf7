/*
 * Holds an on/off flag pushed by the queue it subscribes to in its constructor, and calls
 * updateEnabled only when a pushed value differs from the stored one.
 */
package calmelio;

public abstract class ActivatableNode extends SelectionDependentAction implements BooleanCallback {
    private boolean active;

    protected ActivatableNode(BackgroundTaskQueue semaphore) {
        Preconditions.requireNonNull(semaphore);
        semaphore.addListener(this);
    }

    public final void accept(boolean value) {
        if(active == value) return;
        active = value;
        updateEnabled();
    }

    protected final boolean isActive() {
        return active;
    }
}

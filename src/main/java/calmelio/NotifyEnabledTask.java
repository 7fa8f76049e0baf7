/*
 * Runnable that sets the owner repository's busy flag to the stored value, then passes that value
 * to each BooleanCallback in the owner's listener list, in list order.
 */
package calmelio;

import java.util.Iterator;

/**
 * Applies the enabled state to the owner's repository and notifies its listeners.
 */
final class NotifyEnabledTask implements Runnable
{
    private boolean enabled;
    private BackgroundTaskQueue owner;

    NotifyEnabledTask(BackgroundTaskQueue mc, boolean flag)
    {
        this.owner = mc;
        this.enabled = flag;
    }

    public final void run()
    {
        // The repository is updated before any listener is called.
        BackgroundTaskQueue.getRepository(this.owner).setBusy(this.enabled);

        for (final Iterator it = BackgroundTaskQueue.getListeners(this.owner).iterator(); it.hasNext();) {
            final BooleanCallback listener = (BooleanCallback)it.next();
            listener.accept(this.enabled);
        }
    }
}

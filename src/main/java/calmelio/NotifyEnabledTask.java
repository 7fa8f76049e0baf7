package calmelio;

import java.util.Iterator;

/**
 * Applies the enabled state to the owner's repository and notifies its listeners.
 */
final class NotifyEnabledTask implements Runnable
{
    private boolean enabled;
    private MetaCache2 owner;

    NotifyEnabledTask(MetaCache2 mc, boolean flag)
    {
        this.owner = mc;
        this.enabled = flag;
    }

    /**
     * The repository's state is set before listeners are called, so each listener sees the new
     * state.
     */
    public final void run()
    {
        MetaCache2.getRepository(this.owner).setBusy(this.enabled);

        for (final Iterator it = MetaCache2.getListeners(this.owner).iterator(); it.hasNext();) {
            final BooleanCallback listener = (BooleanCallback)it.next();
            listener.accept(this.enabled);
        }
    }
}

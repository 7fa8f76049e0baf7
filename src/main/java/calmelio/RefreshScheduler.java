/*
 * Coalesces refresh requests. The first request queues this runnable on the event queue, and later
 * requests are dropped until run has called fireChanged and cleared the flag.
 */
package calmelio;

import javax.swing.SwingUtilities;

/**
 * Refreshes a selection node in the EDT thread.
 *
 */
final class RefreshScheduler implements Runnable
{

    private final TreeTableSelectionHandler owner;
    private boolean scheduled;


    private RefreshScheduler(TreeTableSelectionHandler owner)
    {
        this.owner = owner;
    }

    private synchronized void scheduleRefresh()
    {
        if (this.scheduled)
            return;

        this.scheduled = true;
        SwingUtilities.invokeLater(this);
    }

    public final void run()
    {
        this.owner.fireChanged();

        // The flag is cleared only after fireChanged, so a request made during fireChanged is
        // dropped rather than queued again.
        synchronized (this) {
            this.scheduled = false;
        }
    }

    /**
     * The second argument is ignored.
     */
    RefreshScheduler(TreeTableSelectionHandler owner, TreeTableSelectionHandler forwarder)
    {
        this(owner);
    }

    static void requestRefresh(RefreshScheduler scheduler)
    {
        scheduler.scheduleRefresh();
    }
}

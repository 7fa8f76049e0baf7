package calmelio;

import javax.swing.SwingUtilities;

/**
 * A runnable that invokes notifyListeners() on an Observable in the event
 * dispatch thread and coalesces multiple invocations.
 */
final class CoalescingRunnable implements Runnable
{
    private final Observable impl;

    private boolean scheduled;

    private CoalescingRunnable( Observable impl )
    {
        this.impl = impl;
    }

    /**
     * Schedules this runnable to be called in the event dispatch thread.
     * Multiple invocations will be coalesced.
     */
    private synchronized void schedule()
    {
        // At most one invokeLater is pending; further calls are dropped until run() has finished.
        if( !this.scheduled )
        {
            this.scheduled = true;
            SwingUtilities.invokeLater( this );
        }
    }

    public final void run()
    {
        try
        {
            impl.notifyListeners();
        }
        finally
        {
            // clear the scheduled flag *after* notification is complete
            synchronized( this )
            {
                this.scheduled = false;
            }
        }
    }
    /**
     * The binding argument is not used.
     */
    CoalescingRunnable( Observable impl, EnabledBinding binding)
    {
        this( impl );
    }
    static void scheduleFor( CoalescingRunnable runnable )
    {
        runnable.schedule();
    }
}

package calmelio;

/**
 * Handles activation and deactivation of a back-ground job as well as invoke the post-completion
 * callback. The callback is invoked in the event queue at most when the last completion event is
 * dispatched.
 */
final class BusyTrackingTask implements Runnable, Applier
{
    private final Applier delegate;
    private final BackgroundJob busyTracker;

    private boolean invoking;

    /**
     * Creates a job listener for a back-ground job.
     */
    public BusyTrackingTask(final Applier delegate, final BackgroundJob busyTracker)
    {
        Preconditions.requireNonNull(delegate);
        Preconditions.requireNonNull(busyTracker);

        this.delegate = delegate;
        this.busyTracker = busyTracker;
        // The job is marked not completed as soon as the listener is created.
        this.busyTracker.onCompleted(false);
    }

    /**
     * Actually runs the decorated listener.
     */
    public final void apply(final DoubleListener arguments, final Selectable selectable)
    {
        // The active count is raised before the delegate runs and lowered in finally, even after
        // Cancelled or another exception.
        BackgroundJob.incrementActive(busyTracker);
        invoking = true;

        try
        {
            delegate.apply(arguments, selectable);
            // Reached only on normal return. If the delegate throws, invoking stays true and run
            // reports true.
            invoking = false;
        }
        catch (final Cancelled ex)
        {
            return;
        }
        finally
        {
            BackgroundJob.decrementActive(busyTracker);
            // Waits until run has finished on the event thread.
            EdtUtils.runAndWait(this);
        }
    }

    /**
     * Notifies the job when no other invocation is active anymore.
     */
    public final void run()
    {
        // Only the invocation that finds no other active one reports completion.
        if (BackgroundJob.getActive(busyTracker) == 0)
        {
            busyTracker.onFinished(invoking);
        }
    }

    /**
     * Returns a textual representation of the decorated listener.
     */
    public final String toString()
    {
        return delegate.toString();
    }
}

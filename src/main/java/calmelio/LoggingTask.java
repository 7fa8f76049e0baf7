package calmelio;

final class LoggingTask
    implements Runnable
{
    private final Applier task;

    public LoggingTask(final Applier task)
    {
        this.task = Preconditions.requireNonNull(task);
    }

    /**
     * Runs with a no-op sink and a false pending flag; an Cancelled is only logged, other
     * runtime exceptions propagate.
     */
    public final void run()
    {
        try
        {
            task.apply(NoOpSink.getInstance(), new PendingFlag(false));
        }
        catch (final Cancelled e)
        {
            BackgroundTaskQueue.getCacheName().error(new StringBuffer().append("Error processing runnable ").append(task).toString(), e);
        }
    }

    /**
     * Hash and equality follow the wrapped task only.
     */
    public final int hashCode()
    {
        return task.hashCode();
    }

    public final boolean equals(final Object obj)
    {
        if (obj == null || obj.getClass() != getClass())
            return false;
        final LoggingTask other = (LoggingTask) obj;
        return task.equals(other.task);
    }
}

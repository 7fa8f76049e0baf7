package calmelio;

final class TaskRunnable implements Runnable
{
    private Applier job;
    private DoubleListener context;
    private JobCancelFlag completion;

    TaskRunnable(RunnableScheduler scheduler, Applier job, DoubleListener context, JobCancelFlag completion)
    {
        this.job = job;
        this.context = context;
        this.completion = completion;
    }

    /**
     * completion runs in finally, so it fires after success, abort, or any other failure.
     * Cancelled is swallowed.
     */
    public final void run()
    {
        try
        {
            job.apply(context, completion);
        } catch (Cancelled e)
        {
            return;
        } finally
        {
            completion.perform();
        }
    }

    public final String toString()
    {
        return job.toString();
    }
}

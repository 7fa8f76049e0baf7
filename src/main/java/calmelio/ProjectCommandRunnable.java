package calmelio;

/**
 * Puts what the listing of a directory found into the browser tree, on the event thread.
 */
final class ProjectCommandRunnable implements Runnable
{
    private final TemporaryWorkspaceExecutor executor;
    private final ResultCollector collector;

    ProjectCommandRunnable(TemporaryWorkspaceExecutor executor, ResultCollector collector)
    {
        this.executor = executor;
        this.collector = collector;
    }

    public final void run()
    {
        TemporaryWorkspaceExecutor.getCallback(executor).populate(TemporaryWorkspaceExecutor.getSession(executor),
            collector.getCollectedItems(), collector.getFailedItems());
    }
}

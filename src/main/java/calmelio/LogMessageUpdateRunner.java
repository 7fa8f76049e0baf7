package calmelio;

/**
 * The event-thread step after a log message was changed in the repository: the revision's node
 * takes the new message, the message pane shows it and the change action looks at the selection
 * again.
 */
final class LogMessageUpdateRunner implements Runnable
{
    private final LogMessageUpdateTask task;

    LogMessageUpdateRunner(LogMessageUpdateTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        ((Branch) task.node.getValue()).setMessage(task.message);
        task.handler.cacheSource.onSelection(task.node);
        task.handler.run();
    }
}

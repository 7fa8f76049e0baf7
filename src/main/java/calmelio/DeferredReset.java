package calmelio;

/**
 * Queued by a {@link FileTable} after its columns or enabled state changed: lays out and repaints
 * the header and the table once, for all changes made before it runs.
 */
final class DeferredReset implements Runnable
{
    private final FileTable table;

    DeferredReset(FileTable table)
    {
        this.table = table;
    }

    public final void run()
    {
        // Cleared first, so a change made while refreshing queues a new task.
        FileTable.clearPendingTask(table, this);
        FileTable.refreshHeader(table);
    }
}

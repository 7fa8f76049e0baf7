/*
 * Runs a LogMessageCommand built from the log's command, the revision and the new message; only if
 * that run succeeds does LogMessageUpdateRunner apply the message on the event thread.
 */
package calmelio;

final class LogMessageUpdateTask implements ChangeMatcher
{
    private CommandLog log;
    private String revision;
    final String message;
    private FileSyncContext context;
    final SortedTreeNode node;
    final RepositoryChangeHandler handler;

    LogMessageUpdateTask(RepositoryChangeHandler handler, CommandLog log, String revision,
        String message, FileSyncContext context, SortedTreeNode node) {
        this.handler = handler;
        this.log = log;
        this.revision = revision;
        this.message = message;
        this.context = context;
        this.node = node;
    }

    public final boolean matches(DoubleListener progress, Selectable selection, ConnectionLog refreshable) {
        LogMessageCommand command = new LogMessageCommand(log
  .getCommand(), revision, message);
        // This QuietOutputHandler listens to the context's observers only while the command runs.
        QuietOutputHandler output = new QuietOutputHandler(log
    .getRepository());
        FileSink observers = context.getObservers();
        observers.addListener(output);
        try {
            // A failed run returns false and leaves the node unchanged.
            if (!context.run(command, progress, selection, refreshable))
                return false;
        }finally {
            // Removes the listener even when the run throws.
            observers.removeListener(output);
        }
        EdtUtils.runAndWait(new LogMessageUpdateRunner(this));
        return true;
    }
}

package calmelio;

final class LogMessageUpdateTask implements ChangeMatcher
{
    private CommandLog log;
    private String branch;
    final String directory;
    private FileSyncContext context;
    final SortedTreeNode node;
    final RepositoryChangeHandler handler;

    LogMessageUpdateTask(RepositoryChangeHandler handler, CommandLog log, String branch,
        String directory, FileSyncContext context, SortedTreeNode node) {
        this.handler = handler;
        this.log = log;
        this.branch = branch;
        this.directory = directory;
        this.context = context;
        this.node = node;
    }

    /**
     * The output handler is registered only while the command runs, and finally removes it even on
     * an exception. If the command fails, false is returned without the event-thread step.
     * runAndWait blocks until that step has finished.
     */
    public final boolean matches(DoubleListener progress, Selectable selection, ConnectionLog refreshable) {
        DirectoryCommand command = new DirectoryCommand(log
  .getCommand(), branch, directory);
        QuietOutputHandler output = new QuietOutputHandler(log
    .getRepository());
        FileSink observers = context.getObservers();
        observers.addListener(output);
        try {
            if (!context.run(command, progress, selection, refreshable))
                return false;
        }finally {
            observers.removeListener(output);
        }
        EdtUtils.runAndWait(new LogMessageUpdateRunner(this));
        return true;
    }
}

/*
 * Opens a revision log frame for each repository file the command reports. install builds a
 * FileRlogCommand from the log's command and registers a new task with the listener registry.
 * matches then runs that command through a fresh logger, with this task and a QuietOutputHandler
 * attached as observers for the whole run. Each event passed to accept is treated as a
 * RepositoryFile and opened with the stored option.
 */
package calmelio;

public final class ProcessCommandTask implements ObjectReceiver, ChangeMatcher {

    private final CvsCommand command;
    private final String option;
    private final CommandLog commandLog;
    private final ListenerRegistry listenerRegistry;

    public static void install(CommandLog commandLog, String option, ListenerRegistry listenerRegistry) {
        FileRlogCommand rlogCommand = new FileRlogCommand(commandLog.getCommand());
        listenerRegistry.addListener(new ProcessCommandTask(rlogCommand, commandLog, listenerRegistry, option));
    }

    private ProcessCommandTask(CvsCommand command, CommandLog commandLog, ListenerRegistry listenerRegistry, String option) {
        Preconditions.requireNonNull(command);
        Preconditions.requireNonNull(commandLog);
        Preconditions.requireNonNull(listenerRegistry);
        this.command = command;
        // A leading "-" is removed, e.g. "-b" becomes "b", while "b" and null are kept as they
        // are.
        this.option = option == null ? null : (option.startsWith("-") ? option.substring("-".length()) : option);
        this.commandLog = commandLog;
        this.listenerRegistry = listenerRegistry;
    }

    public final boolean matches(DoubleListener progressListener, Selectable resource, ConnectionLog state) {
        FileSyncContext logger = this.commandLog.createLogger();
        QuietOutputHandler quietOutputHandler = new QuietOutputHandler(this.commandLog.getRepository());
        // The observers are added here and removed in reverse order in finally, so a throwing run
        // never leaves them attached to the logger's sink.
        FileSink observers = logger.getObservers();
        observers.addListener(this);
        observers.addListener(quietOutputHandler);
        try {
            return logger.run(this.command, progressListener, resource, state);
        } finally {
            observers.removeListener(quietOutputHandler);
            observers.removeListener(this);
        }
    }

    /**
     * Events must be RepositoryFile instances; a failed cast or a failure while opening is logged
     * and never passed back to the logger.
     */
    public final void accept(Object event) {
        try {
            RepositoryFile resource = (RepositoryFile) event;
            RevisionLogFrame.open(resource, this.commandLog, this.listenerRegistry, this.option);
        } catch (Exception e) {
            Preconditions.logError("Exception occurred", e);
        }
    }
}

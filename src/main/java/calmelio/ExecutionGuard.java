/*
 * Runs a FileSyncContext command while the command's observer events go to a message forwarder,
 * which writes to the output sink, and to a logging listener built from the input. Both are
 * detached once the command finishes.
 */
package calmelio;

final class ExecutionGuard implements ChangeMatcher
{
    private final ReleaseOperation operation;
    private final FileSyncContext command;
    private final OutputSink results;
    
    public ExecutionGuard(ReleaseOperation op, FileSyncContext command, OutputSink results)
    {
        operation = op;
        this.command = command;
        this.results = results;
    }
    
    public final boolean matches(DoubleListener input, Selectable output, ConnectionLog manager)
    {
        MessageForwarder forwarder = new MessageForwarder(results);
        LoggingUpdateListener verifier = new LoggingUpdateListener(input);
        // the observers are only attached while the command runs
        FileSink sink;
        (sink = command.getObservers()).addListener(forwarder);
        sink.addListener(verifier);
        try
        {
            return command.run(operation, input, output, manager);
        }
        finally
        {
            // Listeners are removed in the reverse order of attaching; the finally block does this
            // even when run throws.
            sink.removeListener(verifier);
            sink.removeListener(forwarder);
        }
    }
}

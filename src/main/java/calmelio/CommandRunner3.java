/*
 * Runs a status command through a file sync context while a forwarder of its messages listens to
 * the context's observers. create wraps the output sink in a MessageForwarder, and matches
 * attaches it, delegates to context.run, then detaches it.
 */
package calmelio;

final class CommandRunner3 implements ChangeMatcher
{
    public static ChangeMatcher create(
        StatusCommand command, FileSyncContext context,
        OutputSink messageHandler)
    {
        return new CommandRunner3(
            command, new MessageForwarder(messageHandler), context);
    }

    private final CvsCommand command;
    private final OptionListener environment;
    private final FileSyncContext context;

    private CommandRunner3(
            CvsCommand command,
            OptionListener environment,
            FileSyncContext context)
    {
        Preconditions.requireNonNull(command);
        Preconditions.requireNonNull(context);

        this.command = command;
        this.environment = environment;
        this.context = context;
    }

    public final boolean matches(
            DoubleListener progressListener, Selectable cancelListener,
            ConnectionLog transcript)
    {
        final FileSink listener = context.getObservers();

        // The constructor does not check environment, so a null one just runs the command with no
        // extra listener.
        if(environment != null)
        {
            listener.addListener(environment);
        }
        try
        {
            return context.run(
                command, progressListener, cancelListener, transcript);
        }
        finally
        {
            // Detaching in finally removes the forwarder even when the run throws, so repeated
            // calls do not pile up listeners on the shared observers.
            if (environment != null)
            {
                listener.removeListener(environment);
            }
        }
    }
}

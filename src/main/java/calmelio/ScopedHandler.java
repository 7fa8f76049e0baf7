package calmelio;

/**
 * A change matcher that runs a {@link KeywordSubstCommand} in a
 * <code>FileSyncContext</code>, forwarding the output to a listener while
 * the command runs.
 */
final class ScopedHandler implements ChangeMatcher {
    private final KeywordSubstCommand command;
    private final FileSyncContext runtime;
    private final OutputSink outputListener;

    /**
     * Creates a new scoped-runtime change matcher for the given arguments.
     *
     * @param command          the command that is evaluated
     * @param runtime          the runtime in which the command is run
     * @param outputListener  an output listener for receiving command output
     */
    public ScopedHandler(KeywordSubstCommand command,
                                                    FileSyncContext runtime,
                                                    OutputSink outputListener) {
        // All three are required non-null.
        Preconditions.requireNonNull(command);
        Preconditions.requireNonNull(runtime);
        Preconditions.requireNonNull(outputListener);

        this.command = command;
        this.runtime = runtime;
        this.outputListener = outputListener;
    }

    /**
     * Runs the command in the runtime.
     *
     * @param lm               passed to the runtime
     * @param source           passed to the runtime
     * @param ignorePreference passed to the runtime
     *
     * @return the result of the runtime
     */
    public boolean matches(DoubleListener lm, Selectable source,
                         ConnectionLog ignorePreference) {
        // A fresh forwarder is attached only while the command runs. Removal in finally keeps
        // later runs' output from reaching this listener, even if run throws.
        MessageForwarder forwarder = new MessageForwarder(outputListener);
        FileSink observers = runtime.getObservers();
        observers.addListener(forwarder);
        try {
            return runtime.run(command, lm, source, ignorePreference);
        } finally {
            observers.removeListener(forwarder);
        }
    }
}

/*
 * Runs a CVS import processor in a file sync context, and for that single run attaches an
 * ImportProgressReporter, built from the output sink and the run's arguments, to the context's
 * observers.
 */
package calmelio;

final class ScopedExecution implements ChangeMatcher
{

    private final FileSyncContext context;
    private final CvsImporter processor;
    private final OutputSink settings;

    public ScopedExecution(
        CvsImporter processor, FileSyncContext context, OutputSink settings)
    {
        Preconditions.requireNonNull(processor);
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(settings);
        
        this.processor = processor;
        this.context = context;
        this.settings = settings;
    }

    public final boolean matches(
        DoubleListener arguments, Selectable output, ConnectionLog listener)
    {
        ImportProgressReporter reporter = new ImportProgressReporter(this.settings, arguments);
        this.context.getObservers().addListener(reporter);

        try {
            return this.context.run(this.processor, arguments, output, listener);
        } finally {
            this.context.getObservers().removeListener(reporter);
        }
    }

}

package calmelio;

import java.io.File;

/**
 * A decorator for a FileHandler that clears a report cache and runs a
 * cleanup action prior to delegating the call.
 */
final class PreparingFileHandler implements FileHandler
{
    /**
     * Create a new PreparingFileHandler with the specified delegate.
     *
     * @param messageFactory the ReportCache to clear before delegating to
     *                       the delegate.
     * @param registrations  the action to run before delegating to the
     *                       delegate.
     * @param delegate       the FileHandler to delegate to.
     */
    public PreparingFileHandler( ReportCache   messageFactory,
                                        RecompareTask registrations,
                                        FileHandler      delegate )
    {
        Preconditions.requireNonNull( messageFactory );
        Preconditions.requireNonNull( registrations );
        Preconditions.requireNonNull( delegate );

        this.preparer = messageFactory;
        this.cleanup  = registrations;
        this.delegate = delegate;
    }

    public final void handle( File file )
    {
        // Order on every call: clear the cache, run the cleanup, then delegate; an exception in
        // either earlier step skips the delegate.
        this.preparer.clear();
        this.cleanup.run();
        this.delegate.handle( file );
    }

    private final ReportCache   preparer;
    private final RecompareTask    cleanup;
    private final FileHandler        delegate;
}

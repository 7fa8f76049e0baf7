/*
 * Forwards error lines to the wrapped output except two kinds of message, and drops normal output
 * lines entirely.
 */
package calmelio;

/**
 * Suppresses "was lost" warnings and "is no longer in the repository" messages.
 *
 */
public final class QuietLogHandler extends MessageForwarder
{
    
    public static OptionListener create( OutputSink forwardTarget )
    {
        return new QuietLogHandler( forwardTarget );
    }

    private QuietLogHandler( OutputSink output )
    {
        super( output );
    }

    protected final void appendLine( String line )
    {
        // ignored
    }
    
    protected final void handleError( String line )
    {
        // Drops lines that end with " was lost" and contain ": warning: ".
        if ( line.endsWith(" was lost") && StringUtils.contains(line, ": warning: ")) { return; }
        // Also drops lines that end with " is no longer in the repository" and contain ": ".
        if ( line.endsWith(" is no longer in the repository") && StringUtils.contains(line, ": ")) { return; }
        
        super.handleError(line);
    }
}

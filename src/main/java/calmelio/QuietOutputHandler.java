package calmelio;

public final class QuietOutputHandler extends MessageForwarder {
    public QuietOutputHandler( MessageSink2 next ) {
        super( next );
    }

    /**
     * Lines reaching this method are discarded.
     */
    protected final void appendLine( String line ) {
    }
}

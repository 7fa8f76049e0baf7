/*
 * Output handler whose appendLine does nothing, so lines passed to it are dropped.
 */
package calmelio;

public final class QuietOutputHandler extends MessageForwarder {
    public QuietOutputHandler( OutputSink next ) {
        super( next );
    }

    protected final void appendLine( String line ) {
    }
}

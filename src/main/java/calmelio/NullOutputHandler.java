package calmelio;

/**
 * Discards every message; it serves callers that require a OutputSink.
 */
final class NullOutputHandler implements OutputSink {
    public final void write(String message) {
        // Do nothing
    }
}

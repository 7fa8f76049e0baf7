package calmelio;

/**
 * Discards every message; it serves callers that require a MessageSink2.
 */
final class NullOutputHandler implements MessageSink2 {
    public final void write(String message) {
        // Do nothing
    }
}

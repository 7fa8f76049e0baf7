package calmelio;

/**
 * A sink for messages.
 */
public interface OutputSink {
    /**
     * The default instance.
     */
    OutputSink DEFAULT = new NullOutputHandler();

    /**
     * Writes the given message.
     * @param message the message to write
     */
    void write(String message);
}

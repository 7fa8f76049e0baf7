package calmelio;

/**
 * A sink for messages.
 */
public interface MessageSink2 {
    /**
     * The default instance.
     */
    MessageSink2 DEFAULT = new NullOutputHandler();

    /**
     * Writes the given message.
     * @param message the message to write
     */
    void write(String message);
}

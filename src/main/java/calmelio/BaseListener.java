package calmelio;

/**
 * The revision of a working file and the sink its command messages go to.
 */
public interface BaseListener {
    /**
     * The revision of the working file, or null when it can't be determined.
     */
    String getRevision();

    OutputSink getRepository();
}

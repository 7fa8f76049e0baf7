package calmelio;

public interface TextSink2
{
    /**
     * Receives one piece of text per call.
     */
    void accept(String text);
}

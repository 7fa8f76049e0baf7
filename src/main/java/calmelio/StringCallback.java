package calmelio;

/**
 * A value holder for a string.
 */
public interface StringCallback
{
    /**
     * Notifies the holder of the given string.
     *
     * @param text The string.
     */
    void accept(String text);
}

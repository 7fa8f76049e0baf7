package calmelio;

/**
 * Works on the value of a key and gives the message to show the user about it, or null when
 * there is nothing to say.
 */
public interface MessageSource {
    String getMessage(Object key);
}

package calmelio;

/**
 * Tells whether an item, such as a file of a change set, is to be kept.
 */
public interface Matcher {

    boolean matches(Object item);
}

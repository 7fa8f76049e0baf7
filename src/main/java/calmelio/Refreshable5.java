package calmelio;

/**
 * Something that can be refreshed.
 *
 */
public interface Refreshable5 {
    /**
     * Called when the corresponding item needs to be refreshed.
     */
    void refresh();
}

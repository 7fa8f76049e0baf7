package calmelio;

/**
 * Something that can be refreshed.
 *
 */
public interface AnnotateView {
    /**
     * Called when the corresponding item needs to be refreshed.
     */
    void refresh();
}

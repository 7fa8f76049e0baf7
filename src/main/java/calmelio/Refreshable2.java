package calmelio;

/**
 * Told when the focused editor of a FocusGroup changes.
 */
public interface Refreshable2
{
    void refresh2();
}

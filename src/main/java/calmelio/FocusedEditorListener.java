package calmelio;

/**
 * Told when the focused editor of a FocusGroup changes.
 */
public interface FocusedEditorListener
{
    void refresh2();
}

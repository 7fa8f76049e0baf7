package calmelio;

/**
 * Told of each line change of a LineRootElement: the inserted line, or the removed one.
 */
public interface LineChangeListener
{
    /**
     * Exactly one of the two lines is non-null.
     */
    void handleChange( TextBlockLine inserted, TextBlockLine removed, LineChange change );
}

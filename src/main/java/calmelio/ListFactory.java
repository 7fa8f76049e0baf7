package calmelio;

/**
 * Creates the object that is then restored from a saved "Menu" entry.
 */
final class ListFactory implements ResultSupplier
{
    /**
     * Each call returns a new, empty menu structure.
     */
    public final Persistable createResult()
    {
        return new Menu(this);
    }
}

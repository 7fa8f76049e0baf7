package calmelio;

/**
 * Creates the object that is then restored from a saved "KeyBinding" entry.
 */
final class ListPanelFactory implements ResultSupplier
{
    /**
     * Each call returns a new key binding.
     */
    public final Persistable createResult()
    {
        return new KeyBinding();
    }
}

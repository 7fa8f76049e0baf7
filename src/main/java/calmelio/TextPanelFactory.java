package calmelio;

/**
 * Creates the object that is then restored from a saved "AcceleratorMapping" entry.
 */
final class TextPanelFactory implements ResultSupplier
{
    /**
     * Each call returns a new, empty accelerator mapping.
     */
    public final Persistable createResult()
    {
        return new AcceleratorMapping();
    }
}

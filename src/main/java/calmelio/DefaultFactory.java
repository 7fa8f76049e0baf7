package calmelio;

/**
 * Creates the object that is then restored from a saved "IdReference" entry.
 */
final class DefaultFactory implements ResultSupplier
{
    /**
     * Each call returns a new custom item.
     */
    public final Persistable createResult()
    {
        return new IdReference();
    }
}

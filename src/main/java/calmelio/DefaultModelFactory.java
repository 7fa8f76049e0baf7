package calmelio;

/**
 * The implementation of the default model factory.
 *
 */
final class DefaultModelFactory implements ResultSupplier {

    /**
     * Returns new merge settings.
     */
    public final Persistable createResult() {
        // Each call returns a new instance; results are never shared.
        return new MergeSettings();
    }
}

package calmelio;

/**
 * Returns a new TableSettings on every call.
 */
final class DefaultFactory2 implements ResultSupplier {

    public final Persistable createResult() {
        return new TableSettings();
    }
}

package calmelio;

/**
 * Returns a new TableSettings on every call.
 */
final class TableSettingsFactory implements ResultSupplier {

    public final Persistable createResult() {
        return new TableSettings();
    }
}

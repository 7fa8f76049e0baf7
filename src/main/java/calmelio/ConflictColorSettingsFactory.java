/*
 * Creates a new ConflictColorSettings object on every call, as the supplier's Persistable result.
 */
package calmelio;

final class ConflictColorSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final Persistable createResult() {
        return new ConflictColorSettings();
    }
}

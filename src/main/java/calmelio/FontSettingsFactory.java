/*
 * Creates a new FontSettings object on every call, as the supplier's Persistable result.
 */
package calmelio;

final class FontSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final Persistable createResult() {
        return new FontSettings();
    }
}

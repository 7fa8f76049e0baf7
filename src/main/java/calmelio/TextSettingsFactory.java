/*
 * Creates a new TextSettings object on every call, as the supplier's Persistable result.
 */
package calmelio;

final class TextSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final Persistable createResult() {
        return new TextSettings();
    }
}

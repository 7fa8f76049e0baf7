/*
 * Creates a new EditorPreferences object on every call, as the supplier's Persistable result.
 */
package calmelio;

final class EditorPreferencesFactory implements ResultSupplier {

    // ResultSupplier method
    public final Persistable createResult() {
        return new EditorPreferences();
    }
}

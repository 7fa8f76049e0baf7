package calmelio;

/**
 * Returns a new CompareEditorSettings on every call.
 */
final class CompareEditorSettingsFactory implements ResultSupplier {

    public final Persistable createResult() {
        return new CompareEditorSettings();
    }
}

package calmelio;

/**
 * Returns a new CompareEditorSettings on every call.
 */
final class CommandFactory2 implements ResultSupplier {

    public final Persistable createResult() {
        return new CompareEditorSettings();
    }
}

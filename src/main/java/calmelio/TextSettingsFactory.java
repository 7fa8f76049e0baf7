package calmelio;

/**
 * Returns a new TextSettings page on every call, never shared.
 */
final class TextSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final SettingsPage createResult() {
        return new TextSettings();
    }
}

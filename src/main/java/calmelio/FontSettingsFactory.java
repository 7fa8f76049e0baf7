package calmelio;

/**
 * Returns a new FontSettings page on every call, never shared.
 */
final class FontSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final SettingsPage createResult() {
        return new FontSettings();
    }
}

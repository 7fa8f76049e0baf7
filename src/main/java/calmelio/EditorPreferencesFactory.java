package calmelio;

final class EditorPreferencesFactory implements ResultSupplier {

    // ResultSupplier method
    public final SettingsPage createResult() {
        return new EditorPreferences();
    }
}

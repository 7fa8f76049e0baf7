package calmelio;

final class ConflictColorSettingsFactory implements ResultSupplier {

    // ResultSupplier method
    public final SettingsPage createResult() {
        return new ConflictColorSettings();
    }
}

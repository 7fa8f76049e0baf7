package calmelio;

/**
 * The registry is ignored; each call returns a new SyncOptions.
 */
final class UpdateSettingsFactory implements ResultSupplier {

    UpdateSettingsFactory(SettingsRegistry settingsRegistry) {
    }

    public final Persistable createResult() {
        return new SyncOptions();
    }
}

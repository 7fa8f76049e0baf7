package calmelio;

/**
 * The registry is ignored; each call returns a new ExpirySettings.
 */
final class TransactionSettingsFactory implements ResultSupplier {

    TransactionSettingsFactory(SettingsRegistry settingsRegistry) {
    }

    public final Persistable createResult() {
        return new ExpirySettings();
    }
}

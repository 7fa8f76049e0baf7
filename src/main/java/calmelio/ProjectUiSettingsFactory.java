package calmelio;

/**
 * The registry is ignored; each call returns a new MainFrameSettings.
 */
final class ProjectUiSettingsFactory implements ResultSupplier {

    ProjectUiSettingsFactory(SettingsRegistry settingsRegistry) {
    }

    public final Persistable createResult() {
        return new MainFrameSettings();
    }
}

/*
 * ResultSupplier that ignores its registry and returns a new TagOptions on every call.
 */
package calmelio;

final class TagOptionsFactory implements ResultSupplier {

    TagOptionsFactory(SettingsRegistry settingsRegistry) {
    }

    public final Persistable createResult() {
        return new TagOptions();
    }
}

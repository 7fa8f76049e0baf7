/*
 * ResultSupplier that ignores its registry argument and returns RepositoryRoot.createDefault() on
 * each call.
 */
package calmelio;

final class SimpleFactory implements ResultSupplier {

    SimpleFactory(SettingsRegistry settingsRegistry) {
    }

    public final Persistable createResult() {
        return RepositoryRoot.createDefault();
    }
}

package calmelio;

/**
 * Provides access to the components of a source repository.
 */
public interface ServiceProvider {

    ValueHolder getSession2();

    NavigatorProvider getConfig();

    ConnectionProvider getRepository();

    DisplaySettingsProvider getFileSystem();

}

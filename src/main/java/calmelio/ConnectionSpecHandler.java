package calmelio;

/**
 * A wizard that takes the repository profile chosen on its {@link ConnectionPanel} page.
 */
interface ConnectionSpecHandler
{
    void handleConnectionSpec(ConnectionSpec profile);
}

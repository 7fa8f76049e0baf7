/*
 * Logger factory that holds one ConsoleLogger per provider instance; the category name never
 * changes the result.
 */
package calmelio;

/**
 * Always returns the same console logger.
 */
public final class StoreProvider implements LoggerFactory
{
    private final Logger2 store;

    public StoreProvider()
    {
        super();
        store = new ConsoleLogger();
    }

    public final Logger2 create(String category)
    {
        return store;
    }
}

package calmelio;

/**
 * Hands out the event sinks of the protocol layer, each backed by the logger of its name.
 */
public final class ConnectionRegistry
{
    public static EventSink connect(String name)
    {
        return new LoggerAdapter(ProviderRegistry.lookup(name));
    }

    private ConnectionRegistry()
    {
    }
}

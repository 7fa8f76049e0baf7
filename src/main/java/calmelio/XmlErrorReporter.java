package calmelio;

/**
 * Logs the problems met while reading a settings document that do not stop the read, such as
 * values that fall back to their defaults or elements nobody read.
 */
public final class XmlErrorReporter
{
    private static final Logger2 log = ProviderRegistry.lookup("q.xml.errors");

    private static final XmlErrorReporter INSTANCE = new XmlErrorReporter();

    public static XmlErrorReporter getInstance()
    {
        return INSTANCE;
    }

    private XmlErrorReporter()
    {
    }

    public void logException(CommandException exception)
    {
        log.warn(exception.getMessage());
    }
}

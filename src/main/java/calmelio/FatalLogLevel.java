package calmelio;

/**
 * Log level whose log call forwards the content to the logger's fatal output.
 */
final class FatalLogLevel extends LoggingLevel
{
    FatalLogLevel(String description)
    {
        super(description, null);
    }

    @Override
    public final void log(Logger2 logger, Object content)
    {
        logger.fatal(content);
    }
}

package calmelio;

/**
 * Log level whose log call forwards the argument to the logger's error output.
 */
final class SetRevisionCommand extends LoggingLevel
{
    SetRevisionCommand(String description)
    {
        super(description, null);
    }

    @Override
    public final void log(Logger2 l, Object arg)
    {
        l.error(arg);
    }
}

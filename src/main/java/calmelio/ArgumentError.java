package calmelio;

/**
 * The "Argument" request: one argument of the command that follows.
 */
public final class ArgumentError extends NoActionTarget
{
    private final String argument;

    public ArgumentError(String argument)
    {
        ValidationChecks.checkNotNull(argument);
        this.argument = argument;
    }

    public final String getName()
    {
        return "Argument " + argument + "\n";
    }
}

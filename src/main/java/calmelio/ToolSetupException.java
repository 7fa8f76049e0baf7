package calmelio;

/**
 * Checked exception for an external tool that cannot be set up to run, carrying only a message.
 */
public final class ToolSetupException extends Exception
{
    public ToolSetupException(String message)
    {
        super(message);
    }
}

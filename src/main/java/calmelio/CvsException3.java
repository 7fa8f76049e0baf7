package calmelio;

/**
 * Checked exception for an external tool that cannot be set up to run, carrying only a message.
 */
public final class CvsException3 extends Exception
{
    public CvsException3(String message)
    {
        super(message);
    }
}

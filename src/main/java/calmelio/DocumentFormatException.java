package calmelio;

/**
 * Checked exception carrying either a message or a cause.
 */
public final class DocumentFormatException extends Exception
{
    public DocumentFormatException(String reason)
    {
        super(reason);
    }

    /**
     * Wraps another exception as the cause.
     */
    public DocumentFormatException(Exception e)
    {
        super(e);
    }
}

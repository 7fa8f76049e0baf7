package calmelio;

/**
 * Checked exception carrying either a message or a cause.
 */
public final class ComparatorException2 extends Exception
{
    public ComparatorException2(String reason)
    {
        super(reason);
    }

    /**
     * Wraps another exception as the cause.
     */
    public ComparatorException2(Exception e)
    {
        super(e);
    }
}

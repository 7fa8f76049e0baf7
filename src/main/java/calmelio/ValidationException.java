package calmelio;

/**
 * Unchecked exception thrown by ValidationChecks when a check fails.
 */
public final class ValidationException extends RuntimeException
{
    public ValidationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

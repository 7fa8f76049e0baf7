package calmelio;

import java.io.IOException;

/**
 * An I/O exception with a message.
 */
public final class MalformedDataException extends IOException
{
    /**
     * Creates a new exception.
     *
     * @param message The error message to report.
     */
    public MalformedDataException(String message)
    {
        // Carries only a message; no cause is attached.
        super(message);
    }
}

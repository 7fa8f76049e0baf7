package calmelio;

import java.io.IOException;

/**
 * An I/O exception with a message.
 */
public final class CvsException2 extends IOException
{
    /**
     * Creates a new exception.
     *
     * @param message The error message to report.
     */
    public CvsException2(String message)
    {
        // Carries only a message; no cause is attached.
        super(message);
    }
}

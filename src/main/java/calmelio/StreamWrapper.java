package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the streams of a server connection, for example to log the traffic. getStdout and
 * getStderr return the streams that take markers in that log, or null when there are none.
 */
public interface StreamWrapper
{
    InputStream wrapInput(InputStream input);

    OutputStream wrapOutput(OutputStream output);

    OutputStream getStdout();

    OutputStream getStderr();
}

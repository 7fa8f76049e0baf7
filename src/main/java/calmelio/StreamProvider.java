package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines a provider for i/o streams
 */
public interface StreamProvider
{
    /**
     * Implementations supply the input and output streams and release them in close().
     */
    InputStream openInput();

    OutputStream openOutput();

    void close();
}

/*
 * Contract for a connection that exposes input and output streams, runs a StreamWrapper request
 * and can be closed.
 */
package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

public interface Connection {

    InputStream getInputStream();

    OutputStream getOutputStream();

    void execute(final StreamWrapper newdata) throws CvsException;

    void close();

}

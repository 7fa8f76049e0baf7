/*
 * Carries an IOException from command I/O as a ClientException.
 */
package calmelio;

import java.io.IOException;

public final class CommandIOException extends ClientException {
    public CommandIOException(IOException ex) {
        super(ex);
    }
}

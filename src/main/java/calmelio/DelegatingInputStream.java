package calmelio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads from the given stream, but close leaves it open, so its owner can go on reading.
 */
final class DelegatingInputStream extends FilterInputStream {

    DelegatingInputStream(InputStream in) {
        super(in);
    }

    public void close() throws IOException {
    }
}

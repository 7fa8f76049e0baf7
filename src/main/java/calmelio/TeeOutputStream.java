/*
 * Each call reaches the output first and the copy second.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every byte to the output and to a copy stream. flush and close act on both.
 */
final class TeeOutputStream extends OutputStream {
    private final OutputStream output;
    private final OutputStream copy;

    TeeOutputStream(OutputStream output, OutputStream copy) {
        Preconditions.requireNonNull(output);
        Preconditions.requireNonNull(copy);
        this.output = output;
        this.copy = copy;
    }

    public void write(int b) throws IOException {
        // If the output throws, the copy never receives this byte.
        output.write(b);
        copy.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        output.write(b, off, len);
        copy.write(b, off, len);
    }

    public void flush() throws IOException {
        output.flush();
        copy.flush();
    }

    public void close() throws IOException {
        // The finally block closes the copy even when closing the output throws. An exception from
        // the copy's close then replaces the output's exception.
        try {
            output.close();
        } finally {
            copy.close();
        }
    }
}

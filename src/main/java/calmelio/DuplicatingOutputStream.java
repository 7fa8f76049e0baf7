/*
 * Output stream that sends each write, flush and close to two non-null streams, first before
 * second, so both receive the same bytes in the same order.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;

public final class DuplicatingOutputStream extends OutputStream {

    private final OutputStream first, second;

    public DuplicatingOutputStream(OutputStream first, OutputStream second) {
        Preconditions.requireNonNull(first);
        Preconditions.requireNonNull(second);
        this.first = first;
        this.second = second;
    }

    public final void write(int b) throws IOException {
        // If first throws, second never receives this byte.
        first.write(b);
        second.write(b);
    }

    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    /**
     * The checks match OutputStream's contract. The (off + len) < 0 test catches int overflow: for
     * example, off 10 with len Integer.MAX_VALUE wraps negative. Bytes are then sent one at a time
     * through write(int).
     */
    public final void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        else if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        for (int i=0; i<len; i++)
            write(b[off+i]);
    }

    public final void flush() throws IOException {
        first.flush();
        second.flush();
    }

    public final void close() throws IOException {
        // If closing first throws, second is still closed.
        try {
            first.close();
        } finally {
            second.close();
        }
    }
}

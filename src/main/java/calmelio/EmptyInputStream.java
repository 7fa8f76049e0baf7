/*
 * Input stream with no data: every single-byte read returns -1, end of stream.
 */
package calmelio;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream
{

    public EmptyInputStream()
    {
    }

    public final int read()
    {
        return -1;
    }
}

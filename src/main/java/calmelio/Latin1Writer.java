package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writer class for strings encoded in ISO-8859-1.
 */
public final class Latin1Writer extends CharOutputWriter
{
    /**
     * Creates a writer on the given stream.
     */
    public Latin1Writer(final OutputStream output)
    {
        super(output);
    }

    /**
     * Encode and write a single character.
     */
    protected void writeChar(final char ch, final OutputStream output) throws IOException
    {
        // Only characters up to 0xFF fit in one ISO-8859-1 byte. For example 0xE9 is written,
        // while 0x20AC throws.
        if ((ch & 0xff00) > 0)
        {
            throw new MalformedDataException("Cannot convert character " + Integer.toHexString(ch));
        }

        output.write(ch & 0xff);
    }
}

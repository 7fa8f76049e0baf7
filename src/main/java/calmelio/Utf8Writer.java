/*
 * Writes each char on its own as one, two or three UTF-8 bytes, chosen by its range.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A writer that encodes characters as UTF-8 bytes.
 */
public final class Utf8Writer extends CharOutputWriter
{
    public Utf8Writer(final OutputStream outputStream)
    {
        super(outputStream);
    }

    protected final void writeChar(final char character,
        final OutputStream outputStream)
        throws IOException
    {
        if (character < 0x80) {
            outputStream.write(character);
        } else if (character < 0x800) {
            // Example: 0xE9 gives 0xE9>>6 = 0x03, OR 0xC0 = 0xC3. Then 0xE9&0x3F = 0x29, OR 0x80 =
            // 0xA9.
            outputStream.write(((character >> 6) | 0xc0));
            outputStream.write((character & 0x3f) | 0x80);
        } else {
            outputStream.write(character >> 12 | 0xe0);
            outputStream.write(character >> 6 & 0x3f | 0x80);
            outputStream.write(character & 0x3f | 0x80);
        }
    }
}

/*
 * Decodes UTF-8 one character per readByte call for the reader base class. One-, two- and
 * three-byte sequences are accepted; lead bytes of longer forms and stray continuation bytes are
 * rejected with MalformedDataException, as are truncated sequences and bad continuation bytes.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reader for UTF-8 encoded streams.
 */
public final class Utf8InputStream extends AbstractInputStreamReader
{
    /**
     * Create a new UTF8 input stream reader.
     */
    public Utf8InputStream(final InputStream source)
    {
        super(source);
    }

    /**
     * Reads one UTF-8 encoded character and returns its code, or -1 at the end of the stream.
     */
    protected int readByte(final InputStream input) throws IOException
    {
        int firstByte;
        firstByte = input.read();

        // End of stream is only allowed before a lead byte; inside a sequence it throws instead.
        if (firstByte < 0)
        {
            return -1;
        }

        // After the end check, the mask keeps the value in 0 to 255.
        firstByte &= 0xff;

        if (firstByte < 0x80)
        {
            return firstByte;
        }

        // Two-byte form 110xxxxx 10xxxxxx: five bits from the lead, six from the next. Example: C3
        // A9 gives (0x03 << 6) | 0x29 = 0xE9.
        if ((firstByte & 0xe0) == 0xc0)
        {
            int seconByte;
            seconByte = input.read();

            if (seconByte < 0)
            {
                throw new MalformedDataException(
                    "Unexpected eof while reading " + Integer.toHexString(firstByte));
            }

            seconByte &= 0xff;

            // Every continuation byte must match 10xxxxxx.
            if ((seconByte & 0xc0) != 0x80)
            {
                throw new MalformedDataException(
                    "Invalid second unicode character " + Integer.toHexString(firstByte) + " " +
                        Integer.toHexString(seconByte));
            }

            return ((firstByte & 0x1f) << 0x06) | (seconByte & 0x3f);
        }
        else
        {
            // Anything not of the form 1110xxxx is refused here, including continuation bytes and
            // four-byte leads.
            if ((firstByte & 0xf0) != 0xe0)
            {
                throw new MalformedDataException(
                    "Invalid first unicode character " + Integer.toHexString(firstByte));
            }

            int seconByte;
            seconByte = input.read();

            if (seconByte < 0)
            {
                throw new MalformedDataException(
                    "Unexpected eof while reading " + Integer.toHexString(firstByte));
            }

            seconByte &= 0xff;

            if ((seconByte & 0xc0) != 0x80)
            {
                throw new MalformedDataException(
                    "Invalid second unicode character " + Integer.toHexString(firstByte) + " " +
                        Integer.toHexString(seconByte));
            }

            int thirdByte;
            thirdByte = input.read();

            if (thirdByte < 0)
            {
                throw new MalformedDataException(
                    "Unexpected eof while reading " + Integer.toHexString(firstByte) + " " +
                        Integer.toHexString(seconByte));
            }

            thirdByte &= 0xff;

            if ((thirdByte & 0xc0) != 0x80)
            {
                throw new MalformedDataException(
                    "Invalid second unicode character " + Integer.toHexString(firstByte) + " " +
                        Integer.toHexString(seconByte) + " " + Integer.toHexString(thirdByte));
            }

            // Three-byte form: four bits from the lead and six from each continuation. Example: E2
            // 82 AC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
            return ((firstByte & 0x0f) << 0x0c) |
                   ((seconByte & 0x3f) << 0x06) |
                   (thirdByte & 0x3f);
        }
    }
}

package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reader that decodes one character at a time from an input stream. It never reads ahead, so
 * after a line has been read the rest of the stream (for example file contents) can be taken
 * from the stream itself.
 */
public abstract class AbstractInputStreamReader extends Reader
{
    private final InputStream input;

    protected AbstractInputStreamReader(InputStream input)
    {
        ValidationChecks.checkNotNull(input);
        this.input = input;
    }

    /**
     * Reads one encoded character and returns its code, or -1 at the end of the stream.
     */
    protected abstract int readByte(InputStream input) throws IOException;

    /**
     * Returns at most one character, so a read never waits for more than the next character.
     */
    public int read(char[] buffer, int offset, int length) throws IOException
    {
        if (length == 0)
        {
            return 0;
        }
        int c = readByte(input);
        if (c < 0)
        {
            return -1;
        }
        buffer[offset] = (char) c;
        return 1;
    }

    public void close() throws IOException
    {
        input.close();
    }
}

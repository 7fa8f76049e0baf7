package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Writer that encodes each character onto an output stream as it is written; it buffers nothing
 * itself, so an unencodable character fails at once.
 */
public abstract class CharOutputWriter extends Writer
{
    private final OutputStream output;

    protected CharOutputWriter(OutputStream output)
    {
        ValidationChecks.checkNotNull(output);
        this.output = output;
    }

    /**
     * Encodes and writes a single character.
     */
    protected abstract void writeChar(char character, OutputStream output) throws IOException;

    public void write(char[] buffer, int offset, int length) throws IOException
    {
        for (int i = offset; i < offset + length; i++)
        {
            writeChar(buffer[i], output);
        }
    }

    public void flush() throws IOException
    {
        output.flush();
    }

    public void close() throws IOException
    {
        output.close();
    }
}

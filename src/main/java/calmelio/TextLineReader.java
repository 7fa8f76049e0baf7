package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reads the lines of a text file through a reader factory; each line keeps its '\n'.
 */
final class TextLineReader
{
    public final List parse(FileStreamSource source, TextReaderFactory readerFactory) throws IOException
    {
        final Reader reader = readerFactory.openReader(source.openStream());
        try
        {
            return new LineCollector().readLines2(reader);
        }
        finally
        {
            reader.close();
        }
    }
}

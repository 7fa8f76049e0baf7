/*
 * Decides whether a file holds text by decoding it with the supplied TextReaderFactory and passing
 * the buffered reader to TextDetector.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;

public final class TextFileChecker
{
    private final TextReaderFactory streamDecoder;

    public TextFileChecker( TextReaderFactory streamDecoder )
    {
        Preconditions.requireNonNull( streamDecoder );
        this.streamDecoder = streamDecoder;
    }

    public final boolean isTextFile( File file ) throws IOException
    {
        final FileInputStream inputStream = new FileInputStream( file );
        final Reader reader = new BufferedReader( streamDecoder.openReader( inputStream ) );
        try
        {
            // 512 * 1024, that is 524,288, is the limit passed to TextDetector.
            return TextDetector.isText( reader, 512 * 1024 );
        }
        finally
        {
            try
            {
                // A failure while closing is swallowed, so it cannot replace the result or an
                // exception from the check.
                reader.close();
            }
            catch ( IOException ex )
            {
                // failures while closing are ignored
            }
        }
    }
}

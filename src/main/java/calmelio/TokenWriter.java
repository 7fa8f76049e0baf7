package calmelio;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the lines of a document, each ended by the given line break.
 */
final class TokenWriter
{
    public static void writeTokens( ManagedDocument document, Writer writer, TextWritable lineBreak ) throws IOException
    {
        for ( final java.util.Iterator it = document.getBuffer().getLines().iterator(); it.hasNext(); )
        {
            final String text = ( (TextBlockLine) it.next() ).computeOffsets();
            // The stored line break is replaced by the given one.
            writer.write( text, 0, text.length() - 1 );
            lineBreak.write( writer );
        }
    }
}

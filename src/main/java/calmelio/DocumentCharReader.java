/*
 * Reads a Swing Document forward one character at a time, caching up to 100 characters in a
 * Segment that nextChar refills once the position passes the cached range; call hasNext before
 * each nextChar.
 */
package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * Reads a Swing Document one character at a time toward its end, fetching at most 100 characters
 * per chunk.
 */
final class DocumentCharReader
{
    private static final int SEGMENT_SIZE = 100;

    private final Document document;
    private final Segment segment = new Segment();
    private int position;
    private int segmentStart;

    private DocumentCharReader( Document document, int position )
    {
        this.document = Preconditions.requireNonNull( document );
        this.position = position;
        this.segmentStart = position;
    }

    public static DocumentCharReader of( Document document, int position )
    {
        return new DocumentCharReader( document, position );
    }

    public final boolean hasNext()
    {
        return position < document.getLength();
    }

    public final char nextChar()
    {
        // A new Segment has count 0, so the first call always fetches.
        if ( position >= segmentStart + segment.count )
        {
            try
            {
                segmentStart = position;
                // Near the end the chunk is shorter: a length of 250 at position 200 fetches 50
                // characters.
                document.getText( position, Math.min( SEGMENT_SIZE, document.getLength() - position ), segment );
            }
            catch ( BadLocationException ex )
            {
                throw new AppRuntimeException( ex );
            }
        }
        // Indexes relative to segmentStart within the cached chunk, then advances the position.
        return segment.array[segment.offset + position++ - segmentStart];
    }
}

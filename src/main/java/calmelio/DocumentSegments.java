package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

/**
 * Reads text of a ManagedDocument across its lines.
 */
final class DocumentSegments
{
    /**
     * Fills the segment with length characters from offset. The range may reach the line break
     * that ends the last line.
     */
    public static void getText( ManagedDocument document, int offset, int length, Segment target ) throws BadLocationException
    {
        final LineRootElement lines = document.getBuffer();
        if ( offset < 0 || length < 0 || offset + length > lines.getEndOffset() )
        {
            throw new BadLocationException( "Invalid range " + offset + "+" + length, offset );
        }
        final char[] chars = new char[length];
        int copied = 0;
        while ( copied < length )
        {
            final TextBlockLine line = lines.getLineAt( offset + copied );
            final String text = line.computeOffsets();
            final int from = offset + copied - line.getStartOffset();
            final int count = Math.min( text.length() - from, length - copied );
            text.getChars( from, from + count, chars, copied );
            copied += count;
        }
        target.array = chars;
        target.offset = 0;
        target.count = length;
    }
}

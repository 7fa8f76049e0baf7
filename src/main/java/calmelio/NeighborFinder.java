package calmelio;

/**
 * Finds the line after a given one.
 */
final class NeighborFinder
{
    /**
     * Null for the last line.
     */
    public static TextBlockLine nextItem( TextBlockLine line, LineRootElement root )
    {
        final int index = root.indexOfLine( line ) + 1;
        return index < root.getLineCount() ? root.getLine( index ) : null;
    }
}

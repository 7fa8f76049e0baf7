package calmelio;

/**
 * A search request of the find dialog: the text, its case sensitivity and its direction.
 */
public final class FindRequest
{
    private final String text;
    private final boolean caseSensitive;
    private final boolean backward;

    public FindRequest( String text, boolean caseSensitive, boolean backward )
    {
        this.text = Preconditions.requireNonNull( text );
        this.caseSensitive = caseSensitive;
        this.backward = backward;
    }

    public final String getText()
    {
        return text;
    }

    public final boolean isBackward()
    {
        return backward;
    }

    /**
     * Returns the offset of the nearest match at or after start, or at or before it when
     * searching backward; -1 when there is none.
     */
    public final int find( ManagedDocument document, int start, boolean backward )
    {
        return backward ? TextSearch.lastIndexOf( document, text, start, caseSensitive )
            : TextSearch.indexOf( document, text, start, caseSensitive );
    }
}

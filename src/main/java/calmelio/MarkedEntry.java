package calmelio;

/**
 * Text line of the conflict solver. Lines of a complete conflict-marker block are marked.
 */
public final class MarkedEntry extends ItemListNode
{
    private boolean marked;

    public MarkedEntry( LineRootElement root, String text, Rankable value )
    {
        super( root, text, value );
    }

    public final void setMarked( boolean marked )
    {
        this.marked = marked;
    }

    /**
     * False for a marked line.
     */
    public final boolean isVisibleEntry()
    {
        return !marked;
    }
}

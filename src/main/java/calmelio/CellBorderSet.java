/*
 * Builds the four painter variants that share one pair of color keys, tag and palette and differ
 * only in which edges carry a marker line. Each painter can reach its siblings through this set
 * from getLeftNeighbor and getRightNeighbor.
 */
package calmelio;

public final class CellBorderSet
{
    private final TagBorderPainter plain;
    private final TagBorderPainter leftMarked;
    private final TagBorderPainter rightMarked;
    private final TagBorderPainter bothMarked;

    public CellBorderSet( NamedLabel leftGroup, NamedLabel rightGroup, String tag, Resolver palette )
    {
        // Each painter gets this set as its owner before all four fields are assigned;
        // TagBorderPainter's constructor only stores the reference, so the not-yet-set siblings
        // are never read during construction.
        plain = new TagBorderPainter( this, leftGroup, rightGroup, false, false, tag, palette );
        leftMarked = new TagBorderPainter( this, leftGroup, rightGroup, true, false, tag, palette );
        rightMarked = new TagBorderPainter( this, leftGroup, rightGroup, false, true, tag, palette );
        bothMarked = new TagBorderPainter( this, leftGroup, rightGroup, true, true, tag, palette );
    }

    public final TagBorderPainter getPlain()
    {
        return plain;
    }

    public final TagBorderPainter getLeftMarked()
    {
        return leftMarked;
    }

    public final TagBorderPainter getRightMarked()
    {
        return rightMarked;
    }

    public final TagBorderPainter getBothMarked()
    {
        return bothMarked;
    }
    
}

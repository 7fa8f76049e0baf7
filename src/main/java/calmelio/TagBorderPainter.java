/*
 * Fills a cell with the base color resolved for the left key and, where marked, draws one-pixel
 * lines in the right key's dark color at the cell's left and/or right edge. One CellBorderSet
 * builds four instances that differ only in their marks. The neighbor methods move between those
 * instances, adding a mark and never removing one.
 */
package calmelio;

import java.awt.Graphics;

/**
 * Paints a cell background and optional marker lines on its left and right
 * edges. The colors are looked up through a palette using the key objects
 * passed in.
 *
 */
public final class TagBorderPainter
{
    private final NamedLabel leftKey;
    private final NamedLabel rightKey;
    private final boolean leftMarked;
    private final boolean rightMarked;
    private final CellBorderSet owner;
    private final String tag;
    private final Resolver palette;
    
    /**
     * Constructor.
     */
    public TagBorderPainter( final CellBorderSet owner, final NamedLabel leftKey, final NamedLabel rightKey, 
        final boolean leftMarked, final boolean rightMarked, final String tag, final Resolver palette )
    {
        // All five arguments must be non-null. The first four are checked twice; palette is
        // checked only when it is assigned.
        Preconditions.requireNonNull( owner );
        Preconditions.requireNonNull( leftKey );
        Preconditions.requireNonNull( rightKey );
        Preconditions.requireNonNull( tag );
        this.owner = Preconditions.requireNonNull( owner );
        this.leftKey = Preconditions.requireNonNull( leftKey );
        this.rightKey = Preconditions.requireNonNull( rightKey );
        this.tag = Preconditions.requireNonNull( tag );
        this.palette = Preconditions.requireNonNull( palette );
        this.leftMarked = leftMarked;
        this.rightMarked = rightMarked;
    }
    
    /**
     * For example, tag "v1" gives "-v1-" with both sides marked, "-v1" with only the left marked
     * and "v1" when plain.
     */
    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        if( leftMarked )
        {
            buf.append( "-" );
        }
        buf.append( this.tag );
        if( rightMarked )
        {
            buf.append( "-" );
        }
        return buf.toString();
    }
    
    /**
     * @return the painter of the same set that additionally has the left side marked
     */
    public final TagBorderPainter getLeftNeighbor()
    {
        // From plain this yields the left-marked painter, from right-marked it yields the
        // both-marked painter, and an already left-marked painter returns itself.
        if( leftMarked )
        {
            return this;
        }
        else if( rightMarked )
        {
            return owner.getBothMarked();
        }
        else
        {
            return owner.getLeftMarked();
        }
    }
    
    /**
     * @return the painter of the same set that additionally has the right side marked
     */
    public final TagBorderPainter getRightNeighbor()
    {
        // This mirrors getLeftNeighbor: plain becomes right-marked, left-marked becomes
        // both-marked, and an already right-marked painter returns itself.
        if( rightMarked )
        {
            return this;
        }
        else if( leftMarked )
        {
            return owner.getBothMarked();
        }
        else
        {
            return owner.getRightMarked();
        }
    }
    
    public final void paint( final Graphics graphics, int x, int y, int width, int height )
    {
        // If the left key has no palette entry, the background fill is skipped and whatever was
        // drawn before stays visible.
        ColorShades colors = palette.resolve( leftKey );
        if( colors != null )
        {
            graphics.setColor( colors.getBaseColor() );
            graphics.fillRect( x, y, width, height );
        }
        if( rightKey == null )
        {
            return;
        }
        if( leftMarked )
        {
            colors = palette.resolve( rightKey );
            if( colors != null )
            {
                // The width check guards only the left line, which always occupies column x.
                Preconditions.check( width >= 0, "" ); 
                graphics.setColor( colors.getDarkColor() );
                graphics.fillRect( x, y, 1, height );
            }
        }
        if( rightMarked )
        {
            colors = palette.resolve( rightKey );
            if( colors != null )
            {
                graphics.setColor( colors.getDarkColor() );
                // The right line goes in the last column, x + width - 1; for example, x=10 and
                // width=50 put it at column 59. Each edge resolves rightKey's colors separately.
                graphics.fillRect( x + (width - 1), y, 1, height );
            }
        }
    }
}

package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Marks an area by a horizontal line.
 */
public class UnderlineMarker implements PaintableArea
{
    private final Rectangle bounds;
    
    /**
     * The bounds leave a 1-pixel margin around the line and are at least 10 wide. With spaces=20
     * the width is 22 and the line runs from baseX to baseX+19.
     */
    public UnderlineMarker ( int baseX, int baseY, int spaces )
    {
        this.bounds = new Rectangle 
          ( baseX - 1, baseY - 1, Math.max ( spaces + 2, 10 ), 3 );
    }

    public final Rectangle getBounds ()
    {
        return bounds;
    }

    public final void paint ( Graphics2D gfx )
    {
        // The line is drawn at baseY, inset by the margin on both ends.
        gfx.drawLine 
          ( this.bounds.x + 1, this.bounds.y + 1,
            this.bounds.x + this.bounds.width - 2, this.bounds.y + 1 );
    }
    
    public int hashCode ()
    {
        return this.bounds.hashCode ();
    }
    
    /**
     * Markers are equal only when their classes and bounds match, which keeps this consistent with
     * `hashCode`.
     */
    public boolean equals ( Object o )
    {
        if ( o == null || getClass () != o.getClass () )
            return false;
        
        final UnderlineMarker m;
        
        return Comparisons.equalsNullSafe
               ( this.bounds, (m = (UnderlineMarker) o).bounds );
    }
}

/*
 * Outline drawn around a rectangle padded by 2 pixels on every side; bounds, hashCode and equals
 * use only the padded rectangle.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class HighlightShape implements PaintableArea
{
    private final Rectangle bounds;

    public HighlightShape( Rectangle rectangle )
    {
        // Copied before padding so the caller's rectangle stays unchanged; a 20 by 10 rectangle at
        // 5,5 becomes 24 by 14 at 3,3.
        bounds = new Rectangle( rectangle );
        bounds.x -= 2;
        bounds.y -= 2;
        bounds.width += 4;
        bounds.height += 4;
    }

    public final Rectangle getBounds()
    {
        return bounds;
    }

    public final void paint( Graphics2D graphics2d )
    {
        // Drawn one pixel inside the bounds. Bounds under 6 high, which come from input under 2
        // high, get square corners instead of the 6 pixel corner arcs.
        if ( bounds.height < 6 )
            graphics2d.drawRect( bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3 );
        else
            graphics2d.drawRoundRect( bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3, 6, 6 );
    }

    public int hashCode()
    {
        return bounds.hashCode();
    }

    public boolean equals( Object obj )
    {
        if ( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }
        else
        {
            final HighlightShape other = (HighlightShape) obj;
            return Comparisons.equalsNullSafe( bounds, other.bounds );
        }
    }
}

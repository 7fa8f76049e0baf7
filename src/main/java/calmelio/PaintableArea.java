package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * 
 * An interface for a dynamically painted area.
 *
 */
public interface PaintableArea
{

	/**
	 * @return the area painted by this.
	 */
	public Rectangle getBounds( );

	/**
	 * Paints this area with the given graphics.
	 */
	public void   paint( Graphics2D g );
	
}

/*
 * Icon that paints a width-by-height region of a larger image, starting at sourceX and sourceY, at
 * the requested position.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

final class SubImageIcon implements Icon
{
	private final int sourceX;
	private final int sourceY;
	private final int width;
	private final int height;
	private final Image image;

	public SubImageIcon( final int sourceX, final int sourceY, final int width, final int height, final Image image )
	{
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.width = width;
		this.height = height;
		this.image = image;
	}

	public final void paintIcon( final Component parent, final Graphics g, final int x, final int y )
	{
		// Destination and source rectangles have the same size, so drawImage copies without
		// scaling. For example, source 16,0 with width 16 copies image columns 16 up to 32.
		g.drawImage( image, x, y, x + width, y + height, sourceX, sourceY, sourceX + width, sourceY + height, parent );
	}

	public final int getIconWidth()
	{
		return width;
	}

	public final int getIconHeight()
	{
		return height;
	}
}

/*
 * Symbol icon that draws one horizontal line from (2,4) to (6,4); the size getters and paintIcon
 * only delegate to SymbolIcon.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

public final class MinusIcon extends SymbolIcon
{
	public MinusIcon()
	{
		super(0, 255);
	}

	protected final void paintSymbol(final Graphics2D g2d)
	{
		g2d.drawLine(2, 4, 6, 4);
	}

	public final int getIconHeight()
	{
		return super.getIconHeight();
	}

	public final int getIconWidth()
	{
		return super.getIconWidth();
	}

	public final void paintIcon(final Component component, final Graphics graphics, final int x, final int y)
	{
		super.paintIcon(component, graphics, x, y);
	}
}

package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A border that displays a line on the right side of the component, which has the same color
 * as the background color of the object but darker.  The line takes one pixel of right inset.
 */
final class RightEdgeBorder implements Border {

	/*
	 * (non-Javadoc)
	 * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

		Color	oldColor;

		oldColor	= g.getColor();

		// The line is drawn relative to the border origin. The finally block undoes the
		// translation and restores the color even if drawing throws.
		g.translate(x, y);
		try {
			g.setColor(c.getBackground().darker());
			// Column w - 1 is the rightmost pixel, which is the single pixel reserved by the right
			// inset.
			PaintUtil.drawVLine(g, w - 1, 0, h);
		} finally {
			g.translate(-x, -y);
			g.setColor(oldColor);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
	 */
	public final Insets getBorderInsets(Component c) {

		return new Insets(0, 0, 0, 1);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.border.Border#isBorderOpaque()
	 */
	public final boolean isBorderOpaque() {

		// Reported opaque because the one-pixel inset is filled by the line.
		return true;
	}

}

package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * A two-pixel sunken border of input fields drawn in four given colours: an outer and an inner
 * line, each with its own colour for the top and left edges and for the bottom and right edges.
 */
final class ColoredBevelBorder implements Border, UIResource {

	private final Color outerTopLeft;
	private final Color outerBottomRight;
	private final Color innerTopLeft;
	private final Color innerBottomRight;
	private final Insets insets;

	/**
	 * A null insets gives two pixels on every side, the width of the two lines.
	 */
	ColoredBevelBorder(Color outerTopLeft, Color outerBottomRight, Color innerTopLeft, Color innerBottomRight, Insets insets) {
		this.outerTopLeft = outerTopLeft;
		this.outerBottomRight = outerBottomRight;
		this.innerTopLeft = innerTopLeft;
		this.innerBottomRight = innerBottomRight;
		this.insets = insets != null ? insets : new Insets(2, 2, 2, 2);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		BorderPainter.drawTwoToneBorder(g, x, y, w, h, outerTopLeft, outerBottomRight);
		BorderPainter.drawTwoToneBorder(g, x + 1, y + 1, w - 2, h - 2, innerTopLeft, innerBottomRight);
	}

	public Insets getBorderInsets(Component c) {
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}
}

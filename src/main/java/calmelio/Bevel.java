package calmelio;

import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * Paints the flat one-pixel bevels of rollover buttons in the colours of the installed look and
 * feel.
 */
final class Bevel {

	private Bevel() {
	}

	/**
	 * Light top and left edges, shadowed bottom and right edges.
	 */
	static void drawRaised(Graphics g, int x, int y, int w, int h) {
		BorderPainter.drawTwoToneBorder(g, x, y, w, h, UIManager.getColor("controlLtHighlight"), UIManager.getColor("controlShadow"));
	}

	/**
	 * The raised colours swapped, so the button looks pressed in.
	 */
	static void drawLowered(Graphics g, int x, int y, int w, int h) {
		BorderPainter.drawTwoToneBorder(g, x, y, w, h, UIManager.getColor("controlShadow"), UIManager.getColor("controlLtHighlight"));
	}
}

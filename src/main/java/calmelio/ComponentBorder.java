package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Progress bar border of Gentle3dLookAndFeel: a frame with cut corners in the control shadow
 * colour, one pixel away from the bar.
 */
final class ComponentBorder implements Border, UIResource {

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		g.setColor(MetalLookAndFeel.getControlShadow());
		BorderPainter.drawRoundCorners((Graphics2D) g, x, y, x + w - 1, y + h - 1, 1, true);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(2, 2, 2, 2);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}

/*
 * Draws the radio button with antialiased ovals inside a 13-pixel square: the fill, an outline in
 * Metal's shadow or disabled colour, then the dot.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Radio button icon of Gentle3dLookAndFeel: a 13x13 circle filled with the window colour (the
 * control colour while disabled or pressed) and a dot in "RadioButton.check" when selected.
 */
final class FlatRadioButtonIcon implements Icon, UIResource {

	private static final Icon INSTANCE = new FlatRadioButtonIcon();

	static Icon getInstance() {
		return INSTANCE;
	}

	private FlatRadioButtonIcon() {
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		ButtonModel model = ((AbstractButton) c).getModel();
		Graphics2D g2 = (Graphics2D) g;
		// The previous hint is restored in finally, so the caller's Graphics keeps its
		// antialiasing setting even if painting throws.
		Object antialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			// A press counts only while the model is also armed, so a pressed button that is no
			// longer armed shows the window colour again.
			boolean plain = model.isEnabled() && !(model.isPressed() && model.isArmed());
			g2.setColor(UIManager.getColor(plain ? "window" : "control"));
			g2.fillOval(x + 1, y + 1, 11, 11);
			g2.setColor(model.isEnabled() ? MetalLookAndFeel.getControlShadow() : MetalLookAndFeel.getControlDisabled());
			// drawOval covers width + 1 pixels, so 10 here outlines the same 11-pixel area the
			// fill covers.
			g2.drawOval(x + 1, y + 1, 10, 10);
			if (model.isSelected()) {
				g2.setColor(model.isEnabled() ? UIManager.getColor("RadioButton.check") : MetalLookAndFeel.getControlShadow());
				// Offset 4 plus a 5-pixel dot plus 4 spare pixels makes 13, centring the dot.
				g2.fillOval(x + 4, y + 4, 5, 5);
			}
		}
		finally {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		}
	}

	public int getIconWidth() {
		return 13;
	}

	public int getIconHeight() {
		return 13;
	}
}

package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Check box icon of Gentle3dLookAndFeel: a 13x13 box in the bevel of the input fields, filled with
 * the window colour (the control colour while disabled or pressed), with a check mark in
 * "CheckBox.check" when selected.
 */
final class FlatCheckBoxIcon implements Icon, UIResource {

	private static final Icon INSTANCE = new FlatCheckBoxIcon();

	private static final ControlBevelBorder BORDER = new ControlBevelBorder();

	static Icon getInstance() {
		return INSTANCE;
	}

	private FlatCheckBoxIcon() {
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		ButtonModel model = ((AbstractButton) c).getModel();
		boolean plain = model.isEnabled() && !(model.isPressed() && model.isArmed());
		g.setColor(UIManager.getColor(plain ? "window" : "control"));
		g.fillRect(x + 1, y + 1, 11, 11);
		BORDER.paintBorder(c, g, x, y, 13, 13);
		if (model.isSelected()) {
			g.setColor(model.isEnabled() ? UIManager.getColor("CheckBox.check") : UIManager.getColor("controlShadow"));
			// A check mark three pixels thick: the short stroke down to (5,9), the long one up to (9,5).
			for (int i = 0; i < 3; i++) {
				g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
				g.drawLine(x + 6, y + 6 + i, x + 9, y + 3 + i);
			}
		}
	}

	public int getIconWidth() {
		return 13;
	}

	public int getIconHeight() {
		return 13;
	}
}

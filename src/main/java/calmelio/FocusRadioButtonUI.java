package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * Radio button delegate of Gentle3dLookAndFeel: the focus is a dotted rectangle around the text, and
 * a disabled radio button shows none.
 */
public final class FocusRadioButtonUI extends MetalRadioButtonUI {

	private static final FocusRadioButtonUI INSTANCE = new FocusRadioButtonUI();

	/**
	 * Set in paint and read by paintFocus during the same super.paint call; paint is synchronized
	 * because the instance is shared.
	 */
	private boolean enabled;

	public static ComponentUI createUI(JComponent c) {
		return INSTANCE;
	}

	public synchronized void paint(Graphics g, JComponent c) {
		enabled = c.isEnabled();
		super.paint(g, c);
	}

	protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
		if (!enabled) {
			return;
		}
		g.setColor(getFocusColor());
		DottedBorder.paintDottedRect(g, t.x - 2, t.y - 1, t.width + 2, t.height + 2);
	}
}

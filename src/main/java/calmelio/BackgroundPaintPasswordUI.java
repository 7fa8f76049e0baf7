package calmelio;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.JTextComponent;

/**
 * <code>BackgroundPaintPasswordUI</code> is able to paint the background of a password field.
 */
public final class BackgroundPaintPasswordUI extends BasicPasswordFieldUI {
	/**
	 * Creates a new instance.
	 */
	public static ComponentUI createUI(JComponent c) {
		// Swing calls this static factory when it installs the UI, giving each field its own
		// instance.
		return new BackgroundPaintPasswordUI();
	}

	/**
	 * Paints the background of the text component.
	 */
	@Override
	protected final void paintBackground(Graphics g) {
		JTextComponent textComponent = getComponent();

		// Delegates to the shared read-only text background painter instead of the basic UI's own
		// painting.
		ReadOnlyTextFieldUI.paintTextBackground(textComponent, g);
	}
}

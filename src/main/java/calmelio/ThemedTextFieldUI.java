package calmelio;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;

/**
 * Text field delegate of SmartLookAndFeel under a Windows XP theme: the read-only background of
 * {@link ReadOnlyTextFieldUI} and its select-on-focus caret.
 */
public final class ThemedTextFieldUI extends BasicTextFieldUI {

	public static ComponentUI createUI(JComponent c) {
		return new ThemedTextFieldUI();
	}

	protected void paintBackground(Graphics g) {
		ReadOnlyTextFieldUI.paintTextBackground(getComponent(), g);
	}

	protected Caret createCaret() {
		return new FocusCaret(this);
	}
}

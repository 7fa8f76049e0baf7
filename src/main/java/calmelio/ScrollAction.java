/*
 * Scrolls a text component up or down by one scroll unit on Ctrl+Up and Ctrl+Down. install binds
 * two instances that differ only in the sign of their direction.
 */
package calmelio;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class ScrollAction extends TextEditAction {

	/**
	 * Adds the bindings to the given keymap, so every component using that keymap gets both.
	 */
	public static void install(final Keymap keymap) {
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(
				KeyEvent.VK_UP,
				InputEvent.CTRL_MASK), new ScrollAction("scroll-up", -1));
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(
				KeyEvent.VK_DOWN,
				InputEvent.CTRL_MASK), new ScrollAction("scroll-down", +1));
	}

	private final int direction;

	private ScrollAction(final String name, final int dir) {
		super(name);
		this.direction = dir;
	}

	protected boolean performOn(
			final JTextComponent source,
			final EditorPreferences preferences) {
		final Rectangle bounding = source.getVisibleRect();
		int orientation = SwingConstants.VERTICAL;
		// The component computes the unit increment for the visible area; the direction passed is
		// negative for up and positive for down.
		int distance = source.getScrollableUnitIncrement(
				bounding,
				orientation,
				direction);
		// The increment comes back as a distance, so the sign is applied here. For example, an
		// increment of 16 with direction -1 shifts the rectangle by -16, one unit upward.
		distance *= direction;
		bounding.translate(0, distance);
		// Only the viewport moves; the caret is not touched here.
		source.scrollRectToVisible(bounding);
		return true;
	}

}

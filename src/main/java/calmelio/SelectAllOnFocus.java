package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

/**
 * Selects all the text of a text component when it gains the focus, as long as the look and feel
 * has switched select-on-focus on. A temporary focus change, such as to a popup, selects nothing.
 */
final class SelectAllOnFocus implements FocusListener {

	private static final SelectAllOnFocus INSTANCE = new SelectAllOnFocus();

	private static boolean selectOnFocus;

	/**
	 * Stateless, so one instance serves every text component.
	 */
	static FocusListener create() {
		return INSTANCE;
	}

	static void setSelectOnFocus(boolean on) {
		selectOnFocus = on;
	}

	private SelectAllOnFocus() {
	}

	public void focusGained(FocusEvent e) {
		if (selectOnFocus && !e.isTemporary()) {
			((JTextComponent) e.getComponent()).selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}
}

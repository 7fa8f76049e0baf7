package calmelio;

import java.awt.event.FocusEvent;

import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.text.DefaultCaret;

/**
 * Caret of the text field delegates: besides the usual caret, it selects the whole text when the
 * field gains the focus and select-on-focus is on (see {@link SelectAllOnFocus}).
 */
final class FocusCaret extends DefaultCaret implements UIResource {

	FocusCaret(TextUI ui) {
	}

	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		SelectAllOnFocus.create().focusGained(e);
	}
}

package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The button of an {@link EnableableTextField}; it runs the field's edit, also on Alt+Down in the
 * field, as a combo box opens its list.
 */
final class FieldButtonSupport extends KeyboardActionBase {

	private final EnableableTextField owner;

	FieldButtonSupport(EnableableTextField owner) {
		this.owner = owner;
	}

	protected void perform() {
		owner.onEdit();
	}

	public void install(JTextField field) {
		field.registerKeyboardAction(getAction(), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_FOCUSED);
	}
}

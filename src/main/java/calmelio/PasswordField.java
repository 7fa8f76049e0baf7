package calmelio;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A labelled text field for a password or passphrase; the typed characters are not shown.
 */
public final class PasswordField extends TextFieldEditor {

	public PasswordField(String title) {
		super(title);
	}

	protected JTextField createField() {
		return new JPasswordField();
	}
}

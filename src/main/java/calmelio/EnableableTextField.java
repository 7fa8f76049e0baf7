/*
 * Text field editor paired with a button from FieldButtonSupport: createField installs the support
 * on the field, and createComponent wraps the field with the button. On visibility changes, the
 * text follows visibility, while the button's action also needs editable2.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class EnableableTextField extends TextFieldEditor {
	
    public EnableableTextField(String s) {
		super(s);
		editable2 = true;
		editor = new FieldButtonSupport(this);
    }

    protected final void onVisibilityChanged() {
		super.onVisibilityChanged();
		boolean flag = isVisible();
		getTextComponent().setEnabled(flag);
		editor.getAction().setEnabled(flag && editable2);
    }

    protected final JComponent createComponent() {
		return editor.wrapWithButton(getTextComponent(), true);
    }

    protected JTextField createField() {
		JTextField field = super.createField();
		editor.install(field);
		return field;
    }

    final void setIcon(Icon icon) {
		Preconditions.requireNonNull(icon);
		editor.getAction().setSmallIcon(icon);
    }

    public final JButton getButton() {
    	return editor.getButton();
    }

    /**
     * Recomputes enabling at once, so turning editable2 off disables the button while the text
     * stays enabled.
     */
    protected final void setEditable2(boolean flag) {
		editable2 = flag;
		onVisibilityChanged();
    }

    protected void onEdit() {
    	fireChange();
    }
    
    private final FieldButtonSupport editor;
    private boolean editable2;
}

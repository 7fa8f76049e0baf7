package calmelio;

import javax.swing.text.JTextComponent;

/**
 * Base of the labelled text editors. Listeners hear of each edit of the text, and of a change
 * made while the field had the focus once the focus leaves it.
 */
public abstract class TextFieldBase extends LabeledComponentBase {

	private JTextComponent watched;

	protected TextFieldBase(String title) {
		super(title);
	}

	public abstract JTextComponent getTextComponent();

	/**
	 * Text fields fill the width of their cell.
	 */
	public boolean isValid() {
		return true;
	}

	public final String getText() {
		return text().getText();
	}

	/**
	 * The text with surrounding blanks removed, or null when nothing but blanks is entered.
	 */
	public final String getNonEmptyText() {
		return StringUtils.trimToNull(getText());
	}

	public final void setText(String text) {
		text().setText(text != null ? text : "");
	}

	/**
	 * Shows the value's text; null clears the field.
	 */
	public void setValue(Object value) {
		setText(value != null ? value.toString() : null);
	}

	public void setColumnCount(int columns) {
		JTextComponent component = text();
		if (component instanceof javax.swing.JTextField) {
			((javax.swing.JTextField)component).setColumns(columns);
		}
	}

	protected void fireChange() {
		super.fireChange();
	}

	/**
	 * The text component, with the change listeners installed on first use.
	 */
	private JTextComponent text() {
		JTextComponent component = getTextComponent();
		if (component != watched) {
			watched = component;
			component.getDocument().addDocumentListener(new TextChangeListener(this));
			component.addFocusListener(new TextFocusListener(this));
		}
		return component;
	}
}

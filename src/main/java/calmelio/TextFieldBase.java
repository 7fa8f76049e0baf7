package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.Document;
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

	/**
	 * The text is watched from the first listener on.
	 */
	public void addListener(FieldChangeListener listener) {
		super.addListener(listener);
		text();
	}

	/**
	 * The text component, with the change listeners installed on first use; the edit listener
	 * moves along when the component gets a new document.
	 */
	private JTextComponent text() {
		JTextComponent component = getTextComponent();
		if (component != watched) {
			watched = component;
			final TextChangeListener changes = new TextChangeListener(this);
			component.getDocument().addDocumentListener(changes);
			component.addPropertyChangeListener("document", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					((Document)event.getNewValue()).addDocumentListener(changes);
				}
			});
			component.addFocusListener(new TextFocusListener(this));
		}
		return component;
	}
}

package calmelio;

import javax.swing.JComponent;

/**
 * Edits one item of a list in a dialog: shows the item, checks the input and turns it into the
 * item to store.
 */
public interface ValueEditor {

	/**
	 * Shows the value for editing.
	 */
	void setValue(Object value);

	/**
	 * The item for the input; the value is the item being edited, or null for a new one.
	 */
	Object convert(Object value) throws UserInputException;

	/**
	 * Empties the input.
	 */
	void clear();

	/**
	 * The list the items belong to.
	 */
	ObservableList getState();

	JComponent getComponent();

	/**
	 * Called when the editing dialog is closed.
	 */
	void validate();
}

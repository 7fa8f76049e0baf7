/*
 * Forwards every insert and removal in a document to SearchField.notifyChanged for its owner.
 * Attribute-only changes arriving through changedUpdate are ignored.
 */
package calmelio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {

	private SearchField owner;
		
	DocumentChangeListener(SearchField owner) {
		this.owner = owner;	
	}

	public final void insertUpdate(DocumentEvent e) {
		SearchField.notifyChanged(owner);
	}

	public final void removeUpdate(DocumentEvent e) {
		SearchField.notifyChanged(owner);
	}

	public final void changedUpdate(DocumentEvent e) {
		// ignored.
	}

}

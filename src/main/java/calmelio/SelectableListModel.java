package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The items of a combo box, replaced as a whole.
 */
final class SelectableListModel extends DefaultComboBoxModel {

	public void clearItems() {
		removeAllElements();
	}

	public void appendAll(List items) {
		for (Iterator i = items.iterator(); i.hasNext();) {
			addElement(i.next());
		}
	}
}

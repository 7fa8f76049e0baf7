/*
 * List panel that shows MessageHolder items, each wrapped in FileNodeWrapper. An empty list shows
 * only the given placeholder name, and getSelectedItem reports null for it because it is not a
 * wrapper.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ItemSelectionPanel extends ItemListPanel {

	public ItemSelectionPanel(String label) {
		super(label);
	}

	protected final void updateButtons() {
		boolean selected = isVisible() && getSelectedItem() != null;
		// The help component is enabled only while the panel is visible, a real item is selected
		// and the list holds more than one entry.
		boolean enabled = selected && (getItemCount() > 1);
		getHelpComponent().setEnabled(enabled);
		getComponent().setEnabled(isVisible());
	}

	public final MessageHolder getSelectedItem() {
		Object value = getSelectedValue();
		if (value instanceof FileNodeWrapper)
			return ((FileNodeWrapper)value).getNode();
		return null;
	}

	public final void setItems(List itemsList, MessageHolder selectedItem, String itemName) {
		// Clearing first stops earlier entries from mixing with the new ones.
		setItems(Collections.EMPTY_LIST);
		if (itemsList.size() > 0) {
			FileNodeWrapper selectedItemWrapper = null;
			for (Iterator iter = itemsList.iterator(); iter.hasNext();) {
				MessageHolder revision = (MessageHolder) iter.next();
				FileNodeWrapper wrapper = new FileNodeWrapper(revision);
				addItem(wrapper);
				// The first item is chosen by default and is replaced only by the item that is
				// reference-identical to selectedItem. For example, with items A, B, C and
				// selectedItem B, B is selected; with an unknown selectedItem, A is selected.
				if (selectedItemWrapper == null || revision == selectedItem)
					selectedItemWrapper = wrapper;
			}
			setSelectedValue(selectedItemWrapper);
		}
		else {
			addItem(itemName);
		}
		updateButtons();
	}
    
}

package calmelio;

import java.util.Iterator;
import java.util.List;

final class ItemSelectionPanel extends ItemListPanel {

	public ItemSelectionPanel(String label) {
		super(label);
		ComponentUtils.fixSizeToPreferred(getItemActionButton());
	}

	/**
	 * The item action needs a selection and at least two items, so it stays disabled when only one
	 * item is listed.
	 */
	protected final void updateButtons() {
		boolean selected = isActive() && getSelectedItem() != null;
		boolean enabled = selected && (getItemCount() > 1);
		getItemActionButton().setEnabled(enabled);
		getListActionButton().setEnabled(isActive());
	}

	/**
	 * Returns null for a placeholder or any value that is not a FileNodeWrapper.
	 */
	public final MessageHolder getSelectedItem() {
		Object value = getSelectedValue();
		if (value instanceof FileNodeWrapper)
			return ((FileNodeWrapper)value).getNode();
		return null;
	}

	public final void setItems(List itemsList, MessageHolder selectedItem, String itemName) {
		removeAllItems();
		if (itemsList.size() > 0) {
			FileNodeWrapper selectedItemWrapper = null;
			for (Iterator iter = itemsList.iterator(); iter.hasNext();) {
				MessageHolder revision = (MessageHolder) iter.next();
				FileNodeWrapper wrapper = new FileNodeWrapper(revision);
				addItem(wrapper);
				// The first item is selected by default and replaced by the item identical (==) to
				// selectedItem, if present.
				if (selectedItemWrapper == null || revision == selectedItem)
					selectedItemWrapper = wrapper;
			}
			setSelectedValue(selectedItemWrapper);
		}
		else {
			// An empty list shows a placeholder named by itemName instead of items.
			showPlaceholder(itemName);
		}
		updateButtons();
	}
    
}

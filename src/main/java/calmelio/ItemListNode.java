/*
 * A node that can carry a list of items next to its text.
 */
package calmelio;

import java.util.List;

public class ItemListNode extends IndexedNode {

	private List items;

	public ItemListNode(LineRootElement buffer, String text, Rankable attrs) {
		super(buffer, text, attrs);
	}

	/**
	 * Returns false both for a list that was never set and for an empty one.
	 */
	public final boolean hasItems() {
		if (this.items == null || this.items.size() <= 0) {
			return false;
		}
		return true;
	}

	public final List getItems() {
		return this.items;
	}

	/**
	 * The list is kept by reference, so later changes to it show through getItems.
	 */
	public final void setItems(List items) {
		this.items = items;
	}
}

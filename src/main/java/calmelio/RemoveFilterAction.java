/*
 * Selection action that removes the selected repository roots from the manager panel's table items
 * and clears the table selection. It is available only when the selection is non-empty and the
 * panel accepts every selected root through canSelect.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class RemoveFilterAction 
		extends AbstractSelectionHandler {

	private ProjectManagerPanel context;
	
	RemoveFilterAction(ProjectManagerPanel context, InsertEvent change) {
		
		super(change);

		this.context = context;
	}
	
	protected final void performOn(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		// Removes the selected roots from the table's items, then clears the table selection.
		ProjectManagerPanel.getNodes(context).getItems().removeAll(entry.getItems());
		
		TableSelections.clearSelection2(ProjectManagerPanel.getNodes(context).getTable());
	}

	protected final boolean isAvailable(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		List items = entry.getItems();
		
		if (items.isEmpty()) {
			
			return false;
		}
		
		// A single root that fails canSelect makes the whole selection unavailable.
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			
			RepositoryRoot item = (RepositoryRoot) i.next();
			
			if (!ProjectManagerPanel.canSelect(context, item)) {
				
				return false;
			}
		}
		
		return true;
	}
}

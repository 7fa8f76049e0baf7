package calmelio;

import java.util.Iterator;
import java.util.Set;

final class RemoveFilterAction 
		extends AbstractSelectionHandler {

	private ProjectManagerPanel context;
	
	RemoveFilterAction(ProjectManagerPanel context, InsertEvent change) {
		
		super(change);

		this.context = context;
	}
	
	protected final void performOn(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		// Removes the selected roots from the table's items, then refreshes the table so it shows
		// the removal.
		ProjectManagerPanel.getNodes(context).getItems().removeAll(entry.getSelection());
		
		TableSelections.refresh(ProjectManagerPanel.getNodes(context).getTable());
	}

	protected final boolean isAvailable(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		Set items = entry.getSelection();
		
		// An empty selection disables the action. So does any selected root for which canSelect is
		// false.
		if (items.isEmpty()) {
			
			return false;
		}
		
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			
			RepositoryRoot item = (RepositoryRoot) i.next();
			
			if (!ProjectManagerPanel.canSelect(context, item)) {
				
				return false;
			}
		}
		
		return true;
	}
}

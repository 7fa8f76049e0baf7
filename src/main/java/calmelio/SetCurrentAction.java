/*
 * Opens the rename dialog for the single selected root and, if the dialog returns true, selects
 * that root in the table and scrolls to it.
 */
package calmelio;

final class SetCurrentAction 
		extends AbstractSelectionHandler {

	private ProjectManagerPanel context;
	
	SetCurrentAction(
			ProjectManagerPanel context,
			InsertEvent change) {
		
		super(change);
		
		this.context = context;
	}

	protected final void performOn(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		RepositoryRoot item = 
				(RepositoryRoot) entry.getItem(); 
		
		RepositoryRoot resolved;

		// The flag passed to the dialog is true when the root resolves to null or its resolved
		// form is not a target of the manager's updater. The assignment to resolved happens inside
		// that argument, and only when item is non-null.
		if (item != null && RenameProjectDialog.showDialog(
				item, 
				(resolved = (RepositoryRoot) ProjectManagerPanel.resolve(context, item)) == null || 
				!ProjectManagerPanel.getManager(context).getUpdater().containsTarget(resolved), 
				ProjectManagerPanel.getSession(context))) {
			
			TableSelections.selectObjectAndScroll(
					ProjectManagerPanel.getNodes(context).getTable(), item);
		}
	}

	protected final boolean isAvailable(Observable observable) {
		
		InsertEvent entry = (InsertEvent) observable;
		
		RepositoryRoot item = 
				(RepositoryRoot) entry.getItem();
		
		return item != null;
	}
}

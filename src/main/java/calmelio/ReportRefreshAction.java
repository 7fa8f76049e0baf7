/*
 * Refresh action that is always available. Performing it adds the change matcher as a listener of
 * the handler registry. The action observes a selection list and also registers itself with that
 * list.
 */
package calmelio;

import java.awt.event.KeyEvent;

final class ReportRefreshAction 
		extends ModelBoundAction {

	private final ChangeMatcher command;
	private final ListenerRegistry handler;
	
	public ReportRefreshAction(
			SelectionList selectionList,
			ChangeMatcher command,
			ListenerRegistry handler) {
		
		super(selectionList);
		
		this.command = Preconditions.requireNonNull(command);
		this.handler = Preconditions.requireNonNull(handler);
		
		setName("Refresh");
		
		setSmallIcon(IconCache.getInstance().getRefreshIcon());
		
		setShortDescription(
				"Refresh the file changes and rebuild the report.");
		// Modifier mask 0 means F5 alone, with no Ctrl or Shift.
		setKeyStrokeCodes(KeyEvent.VK_F5, 0);

		selectionList.add(this);
	}
	
	protected final void performOn(Observable observable) {
		
		handler.addListener(command);
	}

	protected final boolean isAvailable(Observable observable) {
		
		return true;
	}
}

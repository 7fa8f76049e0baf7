/*
 * Deletes the InsertEvent's selected items from the processor's settings state. It is available
 * only while the processor is enabled and the event has a selection.
 */
package calmelio;

/**
 * Removes the selected items of a list panel.
 */
final class RemoveRowsAction extends ProcessorBase {

	RemoveRowsAction(InsertEvent event, ScrollPanelBuilder processor) {
		super(event, processor);
		setName(DialogText.getDeleteLabel());
		event.register(this);
	}

	protected void performOn(Observable target) {
		getProcessor().getSettings().getState().removeAll(((InsertEvent)target).getItems());
	}

	protected boolean isAvailable(Observable target) {
		return getProcessor().isEnabled() && ((InsertEvent)target).hasSelection();
	}
}

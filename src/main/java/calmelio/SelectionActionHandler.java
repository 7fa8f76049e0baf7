package calmelio;

/**
 * Edits the selected item of a list panel in the value dialog.
 */
final class SelectionActionHandler extends ProcessorBase {

	SelectionActionHandler(InsertEvent event, ScrollPanelBuilder processor) {
		super(event, processor);
		setName(DialogText.getEditLabel());
		event.register(this);
	}

	/**
	 * The item is edited in place; a confirmed edit tells the list's listeners.
	 */
	protected void performOn(Observable target) {
		InsertEvent event = (InsertEvent)target;
		Object item = event.getItem();
		if (ValueEditDialog.editValue(item, getProcessor())) {
			getProcessor().getSettings().getState().notifyChanged();
			TableSelections.selectObjectAndScroll(event.getTable(), item);
		}
	}

	protected boolean isAvailable(Observable target) {
		return getProcessor().isEnabled() && ((InsertEvent)target).getItem() != null;
	}
}

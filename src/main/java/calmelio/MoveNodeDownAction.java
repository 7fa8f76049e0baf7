package calmelio;

import java.util.List;

/**
 * Action that moves the selected item one place down in the owner's list.
 */
final class MoveNodeDownAction extends ProcessorBase {

	public MoveNodeDownAction(final InsertEvent processor, final ScrollNavigationPanel targetController) {
		super(processor, targetController);

		setName(DialogText.getMoveDownLabel());
		setKeyStroke(ScrollNavigationPanel.downKeyStroke);

		processor.addListener(this);
	}

	@Override
	protected void performOn(final Observable processor) {
		final InsertEvent itemList = (InsertEvent) processor;

		// move node down
		final SinkHandler targetController = (SinkHandler) getProcessor().getSettings();
		final ObservableList contentFilter = targetController.getState();
		final Object processor2 = itemList.getItem();
		// Relies on isAvailable having ruled out the last item. The item is found with indexOf,
		// while isAvailable compares the last item by identity.
		final int index = contentFilter.indexOf(processor2);
		// Wrapping both steps in one change lets listeners see a single change; unlock runs
		// even if a step throws.
		contentFilter.getChangeHelper().lock();
		try {
			contentFilter.remove(index);
			// Example: [a,b,c] with a at index 0; removing gives [b,c], and adding at index 1
			// gives [b,a,c].
			contentFilter.add(index + 1, processor2);
		} finally {
			contentFilter.getChangeHelper().unlock();
		}

		// select node
		final FileTable table = itemList.getTable();
		TableSelections.selectObjectAndScroll(table, processor2);
		ComponentUtils.requestFocusLater(table);
	}

	@Override
	protected boolean isAvailable(final Observable Event) {
		final InsertEvent itemList = (InsertEvent) Event;
		if (!getProcessor().isEnabled()) {
			return false;
		}

		// node must be selected
		final Object processor = itemList.getItem();
		if (processor == null) {
			return false;
		}

		// node must not be last node
		final List items = ((SinkHandler) getProcessor().getSettings()).getState();
		final int count = items.size();
		if (count <= 0) {
			return false;
		}
		if (items.get(count - 1) == processor) {
			return false;
		}
		return true;
	}

}

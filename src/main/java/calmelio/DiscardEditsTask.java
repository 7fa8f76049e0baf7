package calmelio;

/**
 * Task delegate to discard changes.
 */
final class DiscardEditsTask implements Runnable {
	private DeferredActionListener owner;

	/**
	 * Initialize helper.
	 *
	 * @param owner the action.
	 */
	DiscardEditsTask(DeferredActionListener owner) {
		this.owner = owner;
	}

	/**
	 * Discards all edits of the editor found for the owning listener's owner.
	 */
	public final void run() {
		TextFieldUndoSupport.getUndoManager(this.owner.owner).discardAllEdits();
	}
}

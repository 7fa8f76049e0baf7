package calmelio;

/**
 * Shows the selection a ComparePanel2 was asked for once its state is applied: focuses the
 * editor of the requested pane on the requested lines.
 */
final class PendingSelectionTask implements Runnable
{
	private final ComparePanel2 panel;
	private final EditorViewport editor;

	PendingSelectionTask(ComparePanel2 panel, EditorViewport editor)
	{
		this.panel = panel;
		this.editor = editor;
	}

	/**
	 * While a newer state waits to be applied the request stays pending for the next run;
	 * otherwise it is taken. A request for neither pane only clears it.
	 */
	public void run()
	{
		if (ComparePanel2.accessSelectedState(panel) != ComparePanel2.accessAppliedState(panel))
			return;
		final LinePair target = ComparePanel2.accessPendingTarget(panel);
		ComparePanel2.clearPendingNode(panel, null);
		ComparePanel2.clearPendingTarget(panel, null);
		if (editor == null || target == null)
			return;
		final RevisionFilter2 filter = (RevisionFilter2) editor.getDocument().getSource();
		FocusHelper.focusComponent(editor, filter.createFor(target));
	}
}

package calmelio;

/**
 * Shows the selection a SideBySideComparePanel was asked for once its state is applied: focuses the
 * editor of the requested pane on the requested lines.
 */
final class PendingSelectionTask implements Runnable
{
	private final SideBySideComparePanel panel;
	private final EditorViewport editor;

	PendingSelectionTask(SideBySideComparePanel panel, EditorViewport editor)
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
		if (SideBySideComparePanel.accessSelectedState(panel) != SideBySideComparePanel.accessAppliedState(panel))
			return;
		final LinePair target = SideBySideComparePanel.accessPendingTarget(panel);
		SideBySideComparePanel.clearPendingNode(panel, null);
		SideBySideComparePanel.clearPendingTarget(panel, null);
		if (editor == null || target == null)
			return;
		final DiffNavigationSource filter = (DiffNavigationSource) editor.getDocument().getSource();
		FocusHelper.focusComponent(editor, filter.createFor(target));
	}
}

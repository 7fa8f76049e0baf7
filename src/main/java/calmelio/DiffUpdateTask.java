package calmelio;

/**
 * Compares the panes of the merge state a MergePanel shows and lets both editors, their annotation
 * strips and the panel between them show the result.
 */
final class DiffUpdateTask implements Runnable
{
	private static final Logger2 log = ProviderRegistry.lookup("sc.compare.update");

	private final MergePanel panel;
	private final MergeView state;
	private final CompareEditorSettings settings;

	DiffUpdateTask(MergePanel panel, MergeView state, CompareEditorSettings settings)
	{
		this.panel = panel;
		this.state = state;
		this.settings = settings;
	}

	public void run()
	{
		final DocumentUndoManager left = panel.getLeftTextComponent().getUndoManager();
		final DocumentUndoManager right = panel.getRightTextComponent().getUndoManager();
		left.setRestyling(true);
		right.setRestyling(true);
		try
		{
			DiffRunner.runDiff(state, settings);
		}
		catch (DiffException e)
		{
			// cancelled
			return;
		}
		catch (ConfigException e)
		{
			log.warn("Comparison failed", e);
			return;
		}
		finally
		{
			left.setRestyling(false);
			right.setRestyling(false);
		}
		// The lines were replaced, so the editors build their views anew.
		panel.getLeftTextComponent().refresh();
		panel.getRightTextComponent().refresh();
		panel.getLeftView().repaint();
		panel.getRightView().repaint();
		panel.getScrollSynchronizer().repaint();
	}
}

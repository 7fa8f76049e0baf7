/*
 * Enables the log action only when a selection context exists with at least one item and the
 * default FilterFlags accept its selection. Running it groups the items by repository root and
 * starts one log command for each file of each group.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Log action: opens the revision log of each selected file that is known to the repository.
 */
public final class TreeNodeAction extends SelectionDependentAction
{
	private final MainWindow window;
	private final FilterFlags filter;

	public TreeNodeAction(MainWindow window)
	{
		this.window = Preconditions.requireNonNull(window);
		setSmallIcon(IconCache.getInstance().getLogIcon());
		this.filter = new FilterFlags();
		// The flags are set once here and used by every later isSelectable call.
		this.filter.setDefaultFilter();
	}

	protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext context)
	{
		if (context == null || context.getItems().isEmpty())
		{
			return false;
		}
		return this.filter.accept(context.getSelection());
	}

	/**
	 * One rlog runs per file, each opening its own log frame.
	 */
	protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext context)
	{
		// One registry is made per run and shared by all the commands started in the loops below.
		final ListenerRegistry registry = this.window.createDialogFactory();
		final List groups = RootFileSelection.groupByRoot(new ArrayList(context.getItems()), true);
		for (Iterator it = groups.iterator(); it.hasNext();)
		{
			final RootFileSelection group = (RootFileSelection)it.next();
			for (Iterator files = group.getFilteredFiles(null).iterator(); files.hasNext();)
			{
				final RemoteFilePath path = (RemoteFilePath)files.next();
				// Each file gets its own task, so three files selected across two roots start
				// three separate logs.
				ProcessCommandTask.install(CommandLog.create(path, group.getRoot(), this.window), null, registry);
			}
		}
	}
}

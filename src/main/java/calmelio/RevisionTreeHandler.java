/*
 * Action on the tree-table selection that decides when it is enabled and, when run, builds one job
 * per selected root. The jobs are chained, and the chain drives a refresh of the affected nodes.
 */
package calmelio;

import java.util.List;

public final class RevisionTreeHandler extends SelectionDependentAction
{
	private final MainWindow window;
	
	private final FilterFlags filter;

	public RevisionTreeHandler(MainWindow window)
	{
		this.window = Preconditions.requireNonNull(window);

		// Accepts entries that are unchanged, modified, merged or conflicted.
		filter = new FilterFlags();
		filter.allowUnchanged();
		filter.allowModified();
		filter.allowMerged();
		filter.allowConflicted();
	}

	@Override
	protected boolean isSelectable(TreeTableSelectionHandler uiSupport, ChangeContext request)
	{
		if(request == null)
		{
			return false;
		}

		// A single selection needs an entry passing the filter; otherwise a secondary selection
		// that is refreshable is required.
		if(request.isSingleSelected())
		{
			return filter.accept(request.getSelection());
		}

		if(request.hasSecondary())
		{
			return request.isRefreshable();
		}

		return false;
	}

	@Override
	protected void applySelection(TreeTableSelectionHandler uiSupport, final ChangeContext request)
	{
		List<RootFileSelection> files = request.collectFiles();

		TaskChain chain = new TaskChain(window.getApplication().getEventHandler(), window.getPreferencesStore());

		for(RootFileSelection file : files)
		{
			FileSyncContext syncRequest = request.createCommandEnvironment(file);

			FileScope dirProvider;

			// The scope is the filtered files when the root holds files, otherwise its parent
			// directory.
			if(file.hasFiles())
			{
				dirProvider = FileScope.forFiles(file.getFilteredFiles((EntryFilter) null));
			}
			else
			{
				dirProvider = FileScope.forFile(file.getParent());
			}

			ChangeMatcher job = CommandFactory.create(dirProvider, syncRequest);
			
			chain.addAction(job);
		}

		RefreshJob.scheduleNodes(files, window.getAppState(), chain);

		// The chain also listens to events from the window's dialog factory.
		window.createDialogFactory().addEventListener(chain);
	}
}

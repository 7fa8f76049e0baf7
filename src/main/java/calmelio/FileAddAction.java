package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * The <code>FileAddAction</code> resets the selected files whose time stamp changed but not their
 * content (Reset Unchanged, Touched Files).
 */
public final class FileAddAction extends SelectionDependentAction {

	/** The UI frame. */
	private final MainWindow context;

	/** Filter on the file status. */
	private final FilterFlags filter;

	/**
	 * Append the operations to add files to the task chain.
	 */
	public static void appendEntries(Object selectedFiles, EntryFilter filter,
			MainWindow context, TaskChain wc) {
		OutputSink transcriptTarget = context.getCurrentDocument();
		ViewKey viewKey = context.getEventHandler().getConfig().getNavigator();

		// Elements must be RootFileSelection instances. The iterator helper accepts any Iterable.
		for (Iterator i = _Iterable.iterator(selectedFiles); i.hasNext();) {
			RootFileSelection selection = (RootFileSelection) i.next();

			FileSyncContext syncContext = FileSyncContext.create(selection.getRoot(), transcriptTarget,
					context.getPreferencesStore(), viewKey, context);

			syncContext.setAscending();

			Collection filteredFiles;
			SimpleUpdateCommand mainOp;

			// With files selected, only those passing the filter are added. Otherwise the
			// selection's parent directory is added.
			if (selection.hasFiles()) {
				filteredFiles = selection.getFilteredFiles(filter);
				mainOp = SimpleUpdateCommand.forFiles(filteredFiles, true);
			} else {
				RemotePath directory = selection.getParent();
				mainOp = SimpleUpdateCommand.forFile(directory, true);
			}

			// Recursive add that keeps empty directories and creates none.
			mainOp.setRecursive(true);
			mainOp.setPruneDirectories(false);
			mainOp.setCreateDirectories(false);

			ForwardingCommandRunner addEntry = new ForwardingCommandRunner(mainOp,
					syncContext, transcriptTarget);

			wc.addAction(addEntry, 25,
					false);
		}
	}

	/**
	 * Constructs the action.
	 * 
	 * @param context
	 *        the context of the application.
	 */
	public FileAddAction(MainWindow context) {
		this.context = Preconditions.requireNonNull(context);

		// The filter leaves out the files CVS doesn't hold; a touched file shows as modified until
		// the update finds its content unchanged and resets its time stamp.
		filter = new FilterFlags();
		filter.includeUnversioned();
		filter.includeIgnored();
	}

	protected boolean isSelectable(
			TreeTableSelectionHandler selectionHandler, ChangeContext changeContext) {
		if (changeContext == null) {
			return false;
		}

		// The action is offered only for exactly one selected item, and the filter must accept it.
		if (!changeContext.isSingleSelected()) {
			return false;
		}

		NodeStatusFlags file = changeContext.getSelection();
		return filter.accept(file);
	}

	protected void applySelection(TreeTableSelectionHandler selectionHandler,
			ChangeContext selection) {
		List files = selection.collectFiles();

		TaskChain wc = new TaskChain(context.getApplication().getEventHandler(),
				context.getPreferencesStore());

		// The refresh is scheduled on the same chain after the add steps, so it sees their result.
		appendEntries(files, filter, context, wc);
		RefreshJob.scheduleNodes(files, context.getAppState(), wc);

		context.createDialogFactory().addEventListener(wc);
	}
}

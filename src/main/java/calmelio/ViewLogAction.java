package calmelio;

import java.io.IOException;
import java.util.Iterator;

/**
 * Opens the selected revisions: each one is checked out into a temporary directory and the files
 * received are opened as the file type settings say.
 */
final class ViewLogAction extends ModelBoundAction
{
	private final ListenerRegistry listeners;
	private final GlobalPreferences options;
	private final ResultHandler3 context;

	public ViewLogAction(RevisionSelection selection, ListenerRegistry listeners, GlobalPreferences options, ResultHandler3 context)
	{
		super(selection);
		this.listeners = Preconditions.requireNonNull(listeners);
		this.options = Preconditions.requireNonNull(options);
		this.context = Preconditions.requireNonNull(context);
		selection.addListener(this);
	}

	/**
	 * Available for one or more selected revisions, none of them dead, and no branch.
	 */
	protected final boolean isAvailable(Observable target)
	{
		RevisionSelection selection = (RevisionSelection) target;
		if (selection.getFiles().isEmpty() || !selection.getFolders().isEmpty())
			return false;
		for (Iterator i = selection.getFiles().iterator(); i.hasNext();)
		{
			if (((Branch) ((SortedTreeNode) i.next()).getValue()).hasLog())
				return false;
		}
		return true;
	}

	protected final void performOn(Observable target)
	{
		RevisionSelection selection = (RevisionSelection) target;
		CommandLog log = selection.getParent();
		try
		{
			for (Iterator i = selection.getFiles().iterator(); i.hasNext();)
			{
				String revision = ((Branch) ((SortedTreeNode) i.next()).getValue()).getName();
				FileSyncContext writer = log.createWriter("log-open", "");
				listeners.addListener(CheckoutRunner.createFromNamedSource(log.getCommand(), revision, "revision" + revision,
					writer, new RevisionFileOpener(this, log), selection.getRepositoryInfo(), log.getRepository()));
			}
		}
		catch (IOException e)
		{
			FileErrors.reportIOError(e, context);
		}
	}

	static GlobalPreferences getLogSource(ViewLogAction action)
	{
		return action.options;
	}

	static ResultHandler3 getErrorHandler(ViewLogAction action)
	{
		return action.context;
	}
}

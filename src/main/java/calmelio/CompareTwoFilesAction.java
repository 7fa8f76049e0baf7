/*
 * Offers a compare of two local files: isSelectable enables it only for a selection of exactly two
 * working files, and applySelection then picks a comparator by the first file's name and opens
 * both files in a compare dialog. applySelection relies on that check, since it casts without
 * testing.
 */
package calmelio;

import java.util.Iterator;

/**
 * Compares the two selected local files with each other.
 */
public final class CompareTwoFilesAction extends SelectionDependentAction
{
	public CompareTwoFilesAction()
	{
		setSmallIcon(IconCache.getInstance().getCompareIcon());
	}

	/**
	 * Enabled for exactly two selected files.
	 */
	protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext context)
	{
		// A null context or any count but two disables the action.
		if (context == null || context.getItems().size() != 2)
		{
			return false;
		}
		for (Iterator it = context.getItems().iterator(); it.hasNext();)
		{
			if (!(it.next() instanceof WorkingFileNode))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The comparator is chosen by the name of the first file.
	 */
	protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext context)
	{
		final MainWindow window = context.getContext();
		final Iterator it = context.getItems().iterator();
		// The order of the two files is the order in which the selection's items iterate.
		final WorkingFileNode first = (WorkingFileNode)it.next();
		final WorkingFileNode second = (WorkingFileNode)it.next();
		final ResultHandler3 store = window.getPreferencesStore();
		final ComparatorEntry spec = ComparatorLookup.findComparator(first.getName(), store,
				window.getApplication().getPreferences().getActionSettings().getCompareSettings());
		// No comparator fits the first file's name: nothing opens and no message is shown.
		if (spec == null)
		{
			return;
		}
		// Both sides share one file handler and one navigator config.
		final FileHandler files = FileImporter.create(window);
		final NavigatorProvider config = window.getEventHandler().getConfig();
		FileCompare.compareFilesInDialog(new RepositoryContext(first, selection, files, config),
				new RepositoryContext(second, selection, files, config), spec, window);
	}
}

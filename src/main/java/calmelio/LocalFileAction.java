/*
 * Selection-bound action for the single selected comparison. It looks up the working-tree file at
 * the same repository path and selects that file in the tree view. It is available only while the
 * selection returns a single item. Any failure text is shown through the result handler.
 */
package calmelio;

import java.util.Collections;

final class LocalFileAction extends ModelBoundAction
{
	private final FileTreeView tree;
	private final ResultHandler3 context;


	public LocalFileAction(SelectionList selection, FileTreeView treeView, ResultHandler3 resultHandler)
	{
		super(selection);
		tree = Preconditions.requireNonNull(treeView);
		context = Preconditions.requireNonNull(resultHandler);
		selection.add(this);
	}


	protected void performOn(Observable observable)
	{
		LocalFileAction action;

		WorkingFileNode fileNode;

		String s;

		RecompareState recompareState;

		RepositoryEntryPath repositorypath;

		SelectionList selectionlist;

		DirectoryPair directorypair;

		WorkingDirectoryNode directorynode;

		FileTreeView treeView;

		selectionlist = (SelectionList)observable;
		action = this;
		// The cast assumes the selected comparison is a directory pair; performOn runs only once
		// isAvailable has found a single item.
		directorypair = (DirectoryPair)(recompareState = selectionlist.getSingleItem()).getComparison();
		repositorypath = directorypair.getRemoteRepository();
		directorynode = directorypair.getTree();
		// A failed lookup becomes a message to show rather than an exception.
		if ((fileNode = (WorkingFileNode)TreeNodes.findEntryAt(directorynode, repositorypath)) == null)
		{
			s = "Could not find a corresponding local file.";
		}
		else
		{
			treeView = action.tree;
			// A non-null result from selectFiles is treated as a message and shown the same way as
			// the lookup failure above.
			s = treeView.selectFiles(Collections.singleton(fileNode));
		}
		if (s != null)
			UiResources.runFileTask(action.getName(), s, null, action.context);
	}


	protected boolean isAvailable(Observable observable)
	{
		SelectionList selection;

		return (selection = (SelectionList)observable).getSingleItem() != null;
	}
}

/*
 * Handles a file by looking up the tree node of its parent directory and registering a listener
 * that runs a non-recursive process on that one directory. A file whose parent has no node is
 * ignored.
 */
package calmelio;

import java.io.File;
import java.util.Collections;

public final class FileImporter implements FileHandler
{
	private final ListenerRegistry session;
	private final FileTreeIndex nodeLookup;
	private final ComparisonRunner options;

	public static FileHandler create( final MainWindow window )
	{
		// Takes the dialog factory, the view's selection history and the application state from
		// the main window.
		return new FileImporter( window.createDialogFactory(), window.getWindowManager().getView().getSelectionHistory(), window.getAppState() );
	}

	private FileImporter( final ListenerRegistry session, final FileTreeIndex nodeLookup, final ComparisonRunner options )
	{
		this.session = session;
		this.nodeLookup = nodeLookup;
		this.options = options;
	}

	public final void handle( final File file )
	{
		final WorkingDirectoryNode node = nodeLookup.getNode( file.getParentFile() );
		if( node == null )
			return;

		final SelectionSource selection = FileSelection.forEntriesNonRecursive( Collections.singleton( node ) );
		session.addEventListener( ProcessAdapter.create( selection, options, true ) );
	}
}

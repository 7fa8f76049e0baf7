/*
 * Runnable that merges newly found child nodes and files into a WorkingDirectoryNode's mutable
 * lists, then hands the merged lists to DirectoryReloader for registration.
 */
package calmelio;

import java.util.List;
import java.util.Map;

final class AddListsTask implements Runnable
{
	private WorkingDirectoryNode file;
	private List addedNodes;
	private List addedFiles;
	private Map nodeMap;
	private Map fileMap;
	private DirectoryReloader owner;

	AddListsTask( final DirectoryReloader owner, final WorkingDirectoryNode file, final List addedNodes, final List addedFiles, final Map nodeMap, final Map fileMap )
	{
		this.owner = owner;
		this.file = file;
		this.addedNodes = addedNodes;
		this.addedFiles = addedFiles;
		this.nodeMap = nodeMap;
		this.fileMap = fileMap;
	}

	public final void run()
	{
		final List children = file.getMutableChildren();
		final List files = file.getMutableFiles();
		// Additions are appended as given, so entries already present are not removed or
		// deduplicated, and the collect calls see the whole lists, not only the new entries.
		children.addAll( addedNodes );
		files.addAll( addedFiles );
		DirectoryReloader.collectAddedFiles( owner, nodeMap, files );
		DirectoryReloader.collectAddedDirectories( owner, fileMap, children );
	}
}

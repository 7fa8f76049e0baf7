package calmelio;

import java.io.IOException;

/**
 * A writer which recursively refreshes the parent directories of the
 * entry being written.
 *
 */
final class RecursiveEntryHandler
	extends ForwardingWriter
{
	public RecursiveEntryHandler(WorkspaceOperations writer)
	{
		super(writer);
	}

	public final void createFile(RemotePath path, String name,
		ConnectionDescriptor contentSource)
		throws IOException
	{
		// Only the parent directories of the path are refreshed; the name and content are not used
		// here.
		this.processRecursively(path);
	}

	public final void setFlag(RemotePath entryPath, boolean isBinary)
	{
		// no operation
	}

	/**
	 * Refreshes from the topmost non-root ancestor down to path itself; a null path or the root
	 * directory ends the recursion.
	 */
	private void processRecursively(RemotePath path)
		throws IOException
	{
		if  (path != null  &&  !CvsPaths.isRootDirectory(path))
		{
			this.processRecursively(path.getParent());
			this.refresh(path);
		}
	}

} /* class RecursiveEntryHandler */

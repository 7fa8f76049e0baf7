package calmelio;

import java.io.IOException;

/**
 * The first local step of a release: the files of the released tree leave their directories'
 * CVS/Entries.
 */
final class IoErrorCollector implements WorkingCopyVisitor
{
	private final WorkspaceOperations entries;

	private IoErrorCollector(WorkspaceOperations entries)
	{
		this.entries = entries;
	}

	static void scan(NodeVisitor tree, WorkspaceOperations entries) throws IOException
	{
		tree.visit(new IoErrorCollector(entries));
	}

	public final void writeTo(RemotePath directory)
	{
	}

	public final void visit(RemoteFilePath file, EntryLine entry, boolean exists) throws IOException
	{
		if (entry != null)
			entries.delete(file);
	}
}

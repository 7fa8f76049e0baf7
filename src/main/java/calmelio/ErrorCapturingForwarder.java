package calmelio;

import java.io.IOException;

/**
 * The second local step of a release: the working files are deleted and every directory is queued,
 * so that flushing the queue removes the directories left empty.
 */
final class ErrorCapturingForwarder implements WorkingCopyVisitor
{
	private final PendingQueue directories;
	private final ContentWriter files;

	private ErrorCapturingForwarder(PendingQueue directories, ContentWriter files)
	{
		this.directories = directories;
		this.files = files;
	}

	static void run(NodeVisitor tree, PendingQueue directories, ContentWriter files) throws IOException
	{
		tree.visit(new ErrorCapturingForwarder(directories, files));
	}

	public final void writeTo(RemotePath directory)
	{
		directories.handle(directory);
	}

	public final void visit(RemoteFilePath file, EntryLine entry, boolean exists) throws IOException
	{
		if (entry != null && exists)
			files.clear(file);
	}
}

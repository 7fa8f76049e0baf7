/*
 * Every operation here leaves the workspace as it is; upload still reads its content from the
 * stream, so the stream stays aligned for what follows.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Workspace operations that change nothing. accept always returns false.
 */
public final class NoWorkspaceOperations implements WorkspaceOperations
{
	public final void createFile(final RemotePath source, final String destination, final ConnectionDescriptor options)
	{
	}

	public final void readInto(final RemoteFilePath parent, final EntryLine entry)
	{
	}

	public final void readAll(final Collection targets, final RemotePath location)
	{
	}

	public final boolean accept(final RemoteFilePath file, final CommitFilter visitor)
	{
		return false;
	}

	public final void delete(final RepoPath path)
	{
	}

	public final void discard(final RemotePath path)
	{
	}

	public final void rename(final RemotePath oldPath, final String newName)
	{
	}

	public final void write(final RemoteFilePath node, final EntryLine line)
	{
	}

	public final void prepare(final RemoteFilePath node)
	{
	}

	public final void setFlag(final RemotePath path, final boolean defaultValue)
	{
	}

	/**
	 * The upload is discarded, but size bytes are still skipped so the stream is left past this
	 * entry's content.
	 */
	public final void upload(final RemotePath source, final int size, final InputStream input, final ContentReaderFactory input2, final ContentWriter output) throws IOException
	{
		long remaining = size;
		while (remaining > 0)
		{
			// skip may return 0 before the end, so one byte is read to tell a stall from the end:
			// with size 10 and skip giving 0, read takes a byte and 9 remain.
			long skipped = input.skip(remaining);
			if (skipped <= 0)
			{
				if (input.read() < 0)
				{
					// At end of stream the loop stops with bytes still owed; a size of 0 or less
					// skips nothing.
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
	}

	public final void refresh(final RemotePath path)
	{
	}
}

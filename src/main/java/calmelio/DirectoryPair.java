package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One file of a change report: the file of the local (left) side and the file of the remote
 * (right) side that the update passes fetched for the same repository path, each with its name,
 * and where the file lies in the working copy. The pair is active while it has a local file and
 * visible while it has a remote file.
 */
final class DirectoryPair implements StatusSource
{
	private final RepositoryEntryPath path;
	private final TextReaderFactory reader;
	private File localFile;
	private String localName;
	private File remoteFile;
	private String remoteName;
	private WorkingDirectoryNode tree;
	private RepositoryEntryPath entryPath;

	public DirectoryPair(RepositoryEntryPath path, TextReaderFactory reader)
	{
		this.path = Preconditions.requireNonNull(path);
		this.reader = Preconditions.requireNonNull(reader);
	}

	/**
	 * The repository path of the file, the key of the pair in its {@link Registry}.
	 */
	public final RepositoryEntryPath getStatus()
	{
		return path;
	}

	public final boolean isActive()
	{
		return localFile != null;
	}

	public final boolean isVisible()
	{
		return remoteFile != null;
	}

	public final void setLocal(File file, String name)
	{
		this.localFile = file;
		this.localName = name;
	}

	public final void setRemote(File file, String name)
	{
		this.remoteFile = file;
		this.remoteName = name;
	}

	public final File getLocalDir()
	{
		return localFile;
	}

	public final String getLocalName()
	{
		return localName;
	}

	public final File getRemoteDir()
	{
		return remoteFile;
	}

	public final String getRemoteName()
	{
		return remoteName;
	}

	/**
	 * The working copy directory the update ran in, and the file's path below it.
	 */
	public final void setTree(WorkingDirectoryNode directory, RepositoryEntryPath entryPath)
	{
		this.tree = directory;
		this.entryPath = entryPath;
	}

	public final WorkingDirectoryNode getTree()
	{
		return tree;
	}

	public final RepositoryEntryPath getRemoteRepository()
	{
		return entryPath;
	}

	/**
	 * Reads both files; a missing side, or one that cannot be read (the error is shown), has no
	 * lines.
	 */
	public final DiffOptions createView(ResultHandler3 handler)
	{
		final List left = readLines(localFile, handler);
		final List right = readLines(remoteFile, handler);
		final boolean leftEnabled = localFile != null;
		final boolean rightEnabled = remoteFile != null;
		return new DiffOptions() {
			public List getLeftLines() {
				return left;
			}

			public List getRightLines() {
				return right;
			}

			public boolean isLeftEnabled() {
				return leftEnabled;
			}

			public boolean isRightEnabled() {
				return rightEnabled;
			}
		};
	}

	private List readLines(File file, ResultHandler3 handler)
	{
		if (file == null)
			return Collections.EMPTY_LIST;
		final List lines = new ArrayList();
		try
		{
			final BufferedReader in = new BufferedReader(reader.openReader(new FileInputStream(file)));
			try
			{
				for (String line = in.readLine(); line != null; line = in.readLine())
					lines.add(line);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			UiResources.runRemoteTask("Change Report", e.getMessage(), null, handler);
			return Collections.EMPTY_LIST;
		}
		return lines;
	}
}

/*
 * Looks up file tree nodes by local file and sets their branch label or status; files that have no
 * node are skipped silently.
 */
package calmelio;

import java.io.File;

/**
 * Updates nodes in the file tree.
 *
 */
public final class FileEntryUpdater
{
	private final FileTreeIndex entries;

	public FileEntryUpdater(FileTreeView tree)
	{
		Preconditions.requireNonNull(tree);
		// The index is fetched from the tree once here, and every later lookup goes through it.
		this.entries = tree.getSelectionHistory();
	}

	public final void setLabel(File f, String branch)
	{
		Preconditions.requireNonNull(f);
		final WorkingFileNode node = this.entries.getEntry(f);

		if  (node == null)
		{
			return; // ignore non-existing entries
		}

		node.setBranch(branch);
	}

	public final void setStatus(File path, FileStatus state)
	{
		Preconditions.requireNonNull(path);
		Preconditions.requireNonNull(state);
		final WorkingFileNode node = this.entries.getEntry(path);

		if  (node == null)
		{
			return; // ignore non-existing nodes!
		}

		node.setState(state);
	}

} /* class FileEntryUpdater */

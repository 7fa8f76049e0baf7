/*
 * Walks the files FileCollector gathered under the local path and mirrors each into the target
 * directory. The progress listener advances once per file. Directories are created, and regular
 * files are streamed through copyTo and then given the source's modification time.
 */
package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Copies the collected files into a directory, keeping their paths below the root. An existing
 * file is overwritten only when the prompt says so.
 */
final class DirectoryExportTask
	extends FileCollector
{
	private final File target;
	private final OverwriteBackupPrompt prompt;

	public DirectoryExportTask(File localPath, File target, boolean includeEntrylessDirectories, boolean includeCvsFiles, OverwriteBackupPrompt prompt)
	{
		super(localPath, includeEntrylessDirectories, includeCvsFiles);
		this.target = Preconditions.requireNonNull(target);
		this.prompt = Preconditions.requireNonNull(prompt);
	}

	public final void collect(DoubleListener progress, Selectable output)
		throws IOException
	{
		progress.setValue(0.0d);
		for (final Iterator iter = new ProgressIterator(this.getCollected(), progress); iter.hasNext();)
		{
			final File localFile = (File) iter.next();
			// Cancellation is checked before each file, so an abort leaves the copies already made
			// in place.
			Cancelled.checkAbort(output);
			final String relativePath = this.relativePath(localFile);
			// A file for which relativePath gives null is skipped.
			if (relativePath == null)
				continue;
			final File copy = new File(this.target, relativePath);
			if (localFile.isDirectory())
			{
				FileUtils.ensureDirectory(copy);
			}
			else if (localFile.isFile() && (!copy.exists() || this.prompt.isOverwrite(copy)))
			{
				// Reached only for a regular file that is new at the target or that the prompt
				// allowed to overwrite. A path that is neither a file nor a directory is skipped.
				FileUtils.ensureDirectory(copy.getParentFile());
				final OutputStream out = new FileOutputStream(copy);
				try
				{
					this.copyTo(localFile, out);
				}
				finally
				{
					out.close();
				}
				// This runs after the stream is closed, so the copy keeps the source's timestamp.
				copy.setLastModified(localFile.lastModified());
			}
		}
	}
}

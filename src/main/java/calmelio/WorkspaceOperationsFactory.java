package calmelio;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Applies what a command changes in the CVS administrative files of a working copy: CVS/Entries,
 * CVS/Root, CVS/Repository, CVS/Tag, CVS/Entries.Static, CVS/Template and the base copies of
 * edited files (CVS/Base, CVS/Baserev). Administrative files go below the output location; the
 * working files are read below the source location.
 */
public final class WorkspaceOperationsFactory implements WorkspaceOperations
{
	private final LocalFileLocator output;
	private final LocalFileLocator source;
	private final TextWritable lineEnd;

	/**
	 * Directories are created with their administrative files as the server names them.
	 */
	public static WorkspaceOperations createDefault(LocalFileLocator output, LocalFileLocator source, TextWritable lineEnd)
	{
		return new WorkspaceOperationsFactory(output, source, lineEnd);
	}

	/**
	 * Directories are created from the top down, each from its parent's administrative files.
	 */
	public static WorkspaceOperations createAscending(LocalFileLocator output, LocalFileLocator source, TextWritable lineEnd)
	{
		return new RecursiveEntryHandler(createDefault(output, source, lineEnd));
	}

	private WorkspaceOperationsFactory(LocalFileLocator output, LocalFileLocator source, TextWritable lineEnd)
	{
		this.output = Preconditions.requireNonNull(output);
		this.source = Preconditions.requireNonNull(source);
		this.lineEnd = Preconditions.requireNonNull(lineEnd);
	}

	/** Keeps a base copy (with its modification time) of a file about to be edited, makes the file writable and records its revision. */
	public void readInto(RemoteFilePath path, EntryLine entry) throws IOException
	{
		final File base = new File(adminFile(path.getParent(), "Base"), path.getName());
		base.getParentFile().mkdirs();
		FileUtils.copyFile(source.locate(path), base);
		base.setLastModified(source.locate(path).lastModified());
		FilePermissionAccess.setWritable(source.locate(path), true);
		final List lines = readLines(adminFile(path.getParent(), "Baserev"));
		removeBaserev(lines, path.getName());
		lines.add("B" + path.getName() + "/" + entry.getRevision() + "/");
		writeLines(adminFile(path.getParent(), "Baserev"), lines);
	}

	/** Adds the paths of the files the directory's entries name. */
	public void readAll(Collection paths, RemotePath directory) throws IOException
	{
		for (Iterator i = readEntries(directory).iterator(); i.hasNext();)
		{
			final EntryLine entry = (EntryLine)i.next();
			if (!entry.isDirectory())
				paths.add(RemoteFilePath.createRelative(directory, entry.getName()));
		}
	}

	/** Hands the file with its entry, or null when it has none, to the filter; an accepted entry is written back. */
	public boolean accept(RemoteFilePath path, CommitFilter filter) throws IOException
	{
		final EntryLine entry = findEntry(readEntries(path.getParent()), path.getName());
		final boolean accepted = filter.acceptsFile(path, entry, source);
		if (accepted && entry != null)
			write(path, entry);
		return accepted;
	}

	/** Removes the entry of the file or directory; throws FileNotFoundException without CVS/Entries. */
	public void delete(RepoPath path) throws IOException
	{
		final RemotePath directory = path.getParent();
		if (!adminFile(directory, "Entries").exists())
			throw new FileNotFoundException(adminFile(directory, "Entries").getPath());
		final List entries = readEntries(directory);
		entries.remove(findEntry(entries, path.getName()));
		writeEntries(directory, entries);
	}

	/** Removes the directory's administrative files and then the directory, when it is empty. */
	public void discard(RemotePath path)
	{
		final File directory = output.locate(path);
		FileUtils.deleteRecursively(new File(directory, "CVS"));
		directory.delete();
	}

	/** Sets the entry of the file in its directory's CVS/Entries. */
	public void write(RemoteFilePath path, EntryLine entry) throws IOException
	{
		final List entries = readEntries(path.getParent());
		entries.remove(findEntry(entries, path.getName()));
		entries.add(entry);
		writeEntries(path.getParent(), entries);
	}

	/** Puts the base copy of an edited file back read-only with its modification time, so it matches its entry again, and forgets it. */
	public void prepare(RemoteFilePath path) throws IOException
	{
		final File base = new File(adminFile(path.getParent(), "Base"), path.getName());
		if (base.exists())
		{
			FileUtils.copyFile(base, source.locate(path));
			source.locate(path).setLastModified(base.lastModified());
			FilePermissionAccess.setWritable(source.locate(path), false);
			base.delete();
		}
		final List lines = readLines(adminFile(path.getParent(), "Baserev"));
		if (removeBaserev(lines, path.getName()))
			writeLines(adminFile(path.getParent(), "Baserev"), lines);
	}

	/** Sets the sticky tag or date of the directory, e.g. "Tbranch"; null clears it. */
	public void rename(RemotePath path, String tag) throws IOException
	{
		final File file = adminFile(path, "Tag");
		if (tag == null)
			file.delete();
		else if (file.getParentFile().isDirectory())
		{
			// The server may name a directory's tag before any of its files (checkout -r); a
			// directory that is gone here (pruned, or not there at a date) is skipped, as cvs does.
			writeLines(file, Collections.singletonList(tag));
		}
	}

	/** Marks the directory static (CVS/Entries.Static) or not. */
	public void setFlag(RemotePath path, boolean flag) throws IOException
	{
		final File file = adminFile(path, "Entries.Static");
		if (flag)
			file.createNewFile();
		else
			file.delete();
	}

	/**
	 * Stores the length bytes of the directory's log message template as CVS/Template. A directory
	 * just added has no CVS folder yet (its other administrative files follow the add).
	 */
	public void upload(RemotePath path, int size, InputStream in, ContentReaderFactory readerFactory, ContentWriter writer) throws IOException
	{
		adminFile(path, "").mkdirs();
		final OutputStream out = new FileOutputStream(adminFile(path, "Template"));
		try
		{
			final byte[] buffer = new byte[4096];
			for (int left = size; left > 0;)
			{
				final int n = in.read(buffer, 0, Math.min(left, buffer.length));
				if (n < 0)
					throw new EOFException();
				out.write(buffer, 0, n);
				left -= n;
			}
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Gives a directory the administrative files it lacks, taken from its parent's: the same
	 * root, the parent's repository followed by the directory's name.
	 */
	public void refresh(RemotePath path) throws IOException
	{
		final RemotePath parent = path.getParent();
		final String root = CvsPathUtils.readFirstLine(adminFile(parent, "Root"));
		final String repository = CvsPathUtils.readFirstLine(adminFile(parent, "Repository")) + "/" + path.getName();
		createAdmin(path, root, repository);
	}

	/** Makes the directory a working directory of the given repository directory. */
	public void createFile(RemotePath path, String name, ConnectionDescriptor options) throws IOException
	{
		createAdmin(path, options.getCacheKey(), name);
	}

	private void createAdmin(RemotePath path, String root, String repository) throws IOException
	{
		adminFile(path, "").mkdirs();
		if (!adminFile(path, "Root").exists())
			writeLines(adminFile(path, "Root"), Collections.singletonList(root));
		if (!adminFile(path, "Repository").exists())
			writeLines(adminFile(path, "Repository"), Collections.singletonList(repository));
		if (!adminFile(path, "Entries").exists())
			writeLines(adminFile(path, "Entries"), new ArrayList());
		// A subdirectory is named in its parent's entries.
		final RemotePath parent = path.getParent();
		if (parent != null && adminFile(parent, "Entries").exists())
		{
			final List entries = readEntries(parent);
			if (findEntry(entries, path.getName()) == null)
			{
				entries.add(EntryLine.parse("D/" + path.getName() + "////"));
				writeEntries(parent, entries);
			}
		}
	}

	private File adminFile(RemotePath directory, String name)
	{
		return new File(new File(output.locate(directory), "CVS"), name);
	}

	private List readEntries(RemotePath directory) throws IOException
	{
		return new ArrayList(new OutputEncoding(output).getEntries(directory));
	}

	private void writeEntries(RemotePath directory, List entries) throws IOException
	{
		final List lines = new ArrayList();
		for (Iterator i = entries.iterator(); i.hasNext();)
			lines.add(i.next().toString());
		writeLines(adminFile(directory, "Entries"), lines);
	}

	private static EntryLine findEntry(List entries, String name)
	{
		for (Iterator i = entries.iterator(); i.hasNext();)
		{
			final EntryLine entry = (EntryLine)i.next();
			if (entry.getName().equals(name))
				return entry;
		}
		return null;
	}

	private static boolean removeBaserev(List lines, String name)
	{
		for (Iterator i = lines.iterator(); i.hasNext();)
		{
			if (((String)i.next()).startsWith("B" + name + "/"))
			{
				i.remove();
				return true;
			}
		}
		return false;
	}

	private static List readLines(File file) throws IOException
	{
		final List lines = new ArrayList();
		if (!file.exists())
			return lines;
		final BufferedReader reader = new BufferedReader(new FileReader(file));
		try
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.add(line);
		}
		finally
		{
			reader.close();
		}
		return lines;
	}

	private void writeLines(File file, final List lines) throws IOException
	{
		HeaderFileWriter.writeFile(file, "", new TextWritable()
		{
			public void write(Writer out) throws IOException
			{
				for (Iterator i = lines.iterator(); i.hasNext();)
				{
					out.write((String)i.next());
					lineEnd.write(out);
				}
			}
		});
	}
}

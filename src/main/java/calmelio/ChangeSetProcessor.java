package calmelio;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Change Sticky Tag, in the working copy only: gives the selected files, or the files of a
 * selected directory and the directory itself, the sticky tag or branch, or removes it. Nothing
 * is fetched from the repository.
 */
final class ChangeSetProcessor implements Applier
{
	private final List selections;
	private final String tag;
	private final boolean branch;
	private final TextWritable lineEndings;
	private final ResultHandler3 context;

	/**
	 * @param selections the RootFileSelection groups of the selection.
	 * @param tag the tag or branch, null to remove the sticky tag.
	 * @param branch whether the tag is a branch.
	 */
	public ChangeSetProcessor(List selections, String tag, boolean branch, TextWritable lineEndings, ResultHandler3 context)
	{
		this.selections = Preconditions.requireNonNull(selections);
		this.tag = tag;
		this.branch = branch;
		this.lineEndings = Preconditions.requireNonNull(lineEndings);
		this.context = Preconditions.requireNonNull(context);
	}

	public final void apply(DoubleListener progress, Selectable state)
	{
		// The files of each directory, to rewrite its CVS/Entries once.
		final Map filesByDirectory = new HashMap();
		for (Iterator i = selections.iterator(); i.hasNext();)
		{
			final RootFileSelection selection = (RootFileSelection) i.next();
			if (!selection.hasFiles())
			{
				filesByDirectory.put(selection.getBase(), null);
			}
			for (Iterator j = selection.getFiles().iterator(); j.hasNext();)
			{
				final WorkingFileNode file = (WorkingFileNode) j.next();
				Collection files = (Collection) filesByDirectory.get(file.getParent());
				if (files == null)
				{
					if (filesByDirectory.containsKey(file.getParent()))
					{
						continue;
					}
					filesByDirectory.put(file.getParent(), files = new ArrayList());
				}
				files.add(file.getLabel());
			}
		}
		int done = 0;
		try
		{
			for (Iterator i = filesByDirectory.entrySet().iterator(); i.hasNext();)
			{
				final Map.Entry next = (Map.Entry) i.next();
				final File dir = ((WorkingDirectoryNode) next.getKey()).getFile().getCanonicalFile();
				final Collection names = (Collection) next.getValue();
				final PersistentStore entries = new PersistentStore(dir);
				entries.save();
				for (Iterator j = entries.getAll().iterator(); j.hasNext();)
				{
					final EntryLine entry = (EntryLine) j.next();
					// A whole directory gives all its files the tag; directories keep their entry.
					if (!entry.isDirectory() && (names == null || names.contains(entry.getName())))
					{
						entry.setTag(tag == null ? null : "T" + tag);
					}
				}
				entries.export(lineEndings);
				if (names == null)
				{
					writeDirectoryTag(dir);
				}
				progress.setValue((double) ++done / filesByDirectory.size());
			}
		}
		catch (IOException e)
		{
			FileErrors.reportIOError(e, context);
		}
	}

	/**
	 * CVS/Tag holds "T" and a branch or "N" and a tag.
	 */
	private void writeDirectoryTag(File dir) throws IOException
	{
		final File file = new File(new File(dir, "CVS"), "Tag");
		if (tag == null)
		{
			file.delete();
			return;
		}
		final Writer writer = new java.io.FileWriter(file);
		try
		{
			writer.write((branch ? "T" : "N") + tag);
			lineEndings.write(writer);
		}
		finally
		{
			writer.close();
		}
	}
}

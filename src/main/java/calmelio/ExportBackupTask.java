package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Exports the selected files (or all files below the directory) into a zip file or a directory.
 * As the source of the export it adds, when asked, the CVS administrative files of the exported
 * directories and the folders below the directory that hold no files.
 */
final class ExportBackupTask extends FileSource implements Applier
{
	private final WorkingDirectoryNode root;
	private final Collection selected;
	private final File target;
	private final boolean zip;
	private final boolean includeEntrylessDirectories;
	private final boolean includeCvsFiles;
	private final ResultHandler3 context;

	ExportBackupTask(WorkingDirectoryNode root, Collection selected, File target, boolean zip,
		boolean includeEntrylessDirectories, boolean includeCvsFiles, ResultHandler3 context)
	{
		this.root = Preconditions.requireNonNull(root);
		this.selected = Preconditions.requireNonNull(selected);
		this.target = Preconditions.requireNonNull(target);
		this.zip = zip;
		this.includeEntrylessDirectories = includeEntrylessDirectories;
		this.includeCvsFiles = includeCvsFiles;
		this.context = Preconditions.requireNonNull(context);
	}

	public final void apply(DoubleListener progress, Selectable cancelled) throws Cancelled
	{
		File rootDir = root.getFile();
		FileCollector collector = zip
			? (FileCollector) new ZipExportTask(rootDir, target, includeEntrylessDirectories, includeCvsFiles)
			: new DirectoryExportTask(rootDir, target, includeEntrylessDirectories, includeCvsFiles, new OverwriteBackupPrompt(context));
		collector.addAllFrom(this);
		try
		{
			collector.collect(progress, cancelled);
		}
		catch (IOException e)
		{
			UiResources.runNotifyTask("Export Backup", "Could not export the backup.", "Details: " + e.getMessage(), context);
		}
	}

	/**
	 * The files of the selection, then the CVS folders of their directories and the empty folders.
	 */
	public final List getFiles(boolean entrylessDirectories, boolean cvsFiles)
	{
		List files = new NodeFileSource(root, selected).getFiles(false, false);
		Set extra = new LinkedHashSet();
		if (cvsFiles)
		{
			for (Iterator it = files.iterator(); it.hasNext();)
			{
				File cvs = new File(((File) it.next()).getParentFile(), "CVS");
				if (cvs.isDirectory())
				{
					extra.add(cvs);
					File[] admin = cvs.listFiles();
					for (int i = 0; admin != null && i < admin.length; i++)
						if (admin[i].isFile())
							extra.add(admin[i]);
				}
			}
		}
		if (entrylessDirectories && selected.isEmpty())
			addEmptyDirectories(root.getFile(), extra);
		files.addAll(extra);
		return files;
	}

	private static void addEmptyDirectories(File directory, Collection result)
	{
		File[] children = directory.listFiles();
		if (children == null)
			return;
		boolean empty = true;
		for (int i = 0; i < children.length; i++)
		{
			if (children[i].isDirectory() && !children[i].getName().equals("CVS"))
				addEmptyDirectories(children[i], result);
			empty &= !children[i].isFile();
		}
		if (empty)
			result.add(directory);
	}
}

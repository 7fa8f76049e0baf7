package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * A change report of file revision pairs (a transaction, or two tags of a repository compare): it
 * fetches the old and the new revision of every file into temporary directories and shows them as
 * the two sides of the change report window. A missing revision (added or removed file) leaves
 * its side empty.
 */
final class TagChangeReport implements ChangeReportJob, ReportPage
{
	private final Registry results = new Registry();
	private final FileGroups groups;
	private final String title;
	private final String leftLabel;
	private final String rightLabel;
	private final MainWindow window;
	private final ResultHandler3 context;
	private boolean computed;

	public TagChangeReport(FileGroups groups, String title, String leftLabel, String rightLabel, MainWindow window,
		ResultHandler3 context)
	{
		this.groups = Preconditions.requireNonNull(groups);
		this.title = title;
		this.leftLabel = leftLabel;
		this.rightLabel = rightLabel;
		this.window = Preconditions.requireNonNull(window);
		this.context = Preconditions.requireNonNull(context);
	}

	/**
	 * Fetches both revisions of each file, in the local directory of its group; an IOException is
	 * shown and ends the run without a report.
	 */
	public final boolean matches(DoubleListener progress, Selectable reporter, ConnectionLog refreshable)
	{
		final TextReaderFactory reader = window.getEventHandler().getConfig().getNavigator().getFileSystem();
		int count = 0;
		for (Iterator i = groups.getGroups().iterator(); i.hasNext();)
			count += ((RevisionGroup)i.next()).getItems().size();
		int index = 0;
		try
		{
			for (Iterator i = groups.getGroups().iterator(); i.hasNext();)
			{
				final RevisionGroup group = (RevisionGroup)i.next();
				for (Iterator j = group.getItems().iterator(); j.hasNext(); index += 2)
				{
					final FileRevision revision = (FileRevision)j.next();
					final RemoteFilePath file = RemoteFilePath.create(revision.getFile().getName());
					final CommandLog log = CommandLog.create(file, group.getRoot(), window);
					final DirectoryPair pair = ChangeReportUpdater.getOrCreateChangeReport(
						RepositoryEntryPath.fromString(revision.getFile().getPath()), results, reader);
					pair.setTree(group.getRoot(), RepositoryEntryPath.fromString(file.getPath()));
					final CompareCommand left = fetch(window, log, revision.getOldRevision(), "left",
						SubProgress.forRange(progress, index, 2L * count), reporter, refreshable);
					final CompareCommand right = fetch(window, log, revision.getNewRevision(), "right",
						SubProgress.forRange(progress, index + 1, 2L * count), reporter, refreshable);
					pair.setLocal(left != null ? left.getFile() : null, left != null ? left.getPath() : null);
					pair.setRemote(right != null ? right.getFile() : null, right != null ? right.getPath() : null);
				}
			}
		}
		catch (IOException e)
		{
			FileErrors.reportIOError(e, context);
			return false;
		}
		computed = true;
		return true;
	}

	/**
	 * Checks the revision out into a new temporary directory, as the two-revision compare does;
	 * null for no revision or when the revision could not be fetched.
	 */
	static CompareCommand fetch(MainWindow window, CommandLog log, String revision, String side, DoubleListener progress,
		Selectable reporter, ConnectionLog refreshable) throws IOException
	{
		if (revision == null)
			return null;
		final OutputSink console = window.getCurrentDocument();
		final String part = "revision" + revision;
		final FileSyncContext area = log.createWriter("changereport", side);
		final CompareCommand target = new CompareCommand(area.getSourceLocation().resolve(part + '/' + log.getCommand().getPath()),
			console);
		new CommandExecutor(new NamedSourceCommand(log.getCommand(), revision, part), target, area, console)
			.matches(progress, reporter, refreshable);
		return target.isValid() ? target : null;
	}

	public final Registry getSession()
	{
		return computed ? results : null;
	}

	public final String getName()
	{
		return title;
	}

	public final ReportPage getRepository()
	{
		return this;
	}

	public final ReportWindowListener getTree()
	{
		return null;
	}

	public final void reset()
	{
		results.clear();
		computed = false;
	}

	public final String getName2()
	{
		return leftLabel;
	}

	public final String getHelpText()
	{
		return rightLabel;
	}

	public final ChangeTypeIcons getModel()
	{
		return new ChangeTypeIcons("Equal", "Added", "Removed", "Changed", "Change", StatusIcons.iconUnchanged,
			StatusIcons.iconAdded, StatusIcons.iconRemoved, StatusIcons.iconModified);
	}

	/**
	 * The window's log and patch export actions, as in the other change reports.
	 */
	public final void load(ListenerRegistry registry, ResultHandler3 handler, ErrorDisplay display, FileComparePanel panel)
	{
		panel.showFile(FileActions.logAction, new UpdateProjectAction(panel.getTabModel(), registry, window), false);
		ListExportCommand.export(null, panel, window, handler);
	}

	public final void setItems(List items)
	{
		items.add(new ChildNameComparator("Old Rev."));
		items.add(new LabelRenderer("New Rev."));
	}
}

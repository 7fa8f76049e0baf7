package calmelio;

import java.util.Collections;

/**
 * What the actions of a file list (the transactions view, the repository compare view) do with the
 * file of a row: show its log, compare two of its revisions and select its local file in the
 * project window. Each file is worked on in the local directory of its row.
 */
final class ActionContext implements RowHandler, TagHandler, MessageSource, ReportWriter
{
	private final ListenerRegistry registry;
	private final MainWindow window;
	private final FileTreeView tree;

	public ActionContext(ListenerRegistry registry, MainWindow window, FileTreeView tree)
	{
		this.registry = Preconditions.requireNonNull(registry);
		this.window = Preconditions.requireNonNull(window);
		this.tree = Preconditions.requireNonNull(tree);
	}

	/**
	 * Opens the log of the row's file with the given revision selected.
	 */
	public final void setValue(WrappedResourceHolder row, String revision)
	{
		ProcessCommandTask.install(createLog(row), revision, registry);
	}

	/**
	 * Compares the file between the two revisions.
	 */
	public final void handle(NamedRevisionSpec file, String firstRevision, String secondRevision, ResultHandler3 context)
	{
		compare(file, firstRevision, secondRevision, context);
	}

	/**
	 * Compares the row's file between the two revisions.
	 */
	public final void compare(WrappedResourceHolder file, String firstRevision, String secondRevision, ResultHandler3 context)
	{
		FileComparison.compare(RemoteFilePath.create(file.getLabel()), firstRevision, secondRevision, createLog(file), registry,
			window, context);
	}

	/**
	 * Selects the local file of the row (the key) in the project window; the message tells why
	 * that failed, null when it was selected.
	 */
	public final String getMessage(Object key)
	{
		final WrappedResourceHolder row = (WrappedResourceHolder)key;
		final WorkingDirectoryNode directory = row.getCurrentRevision();
		final TreeLeafEntry file = directory != null ? TreeNodes.findEntry(directory, row.getLabel()) : null;
		if (file == null)
			return "Could not find a corresponding local file.";
		return tree.selectFiles(Collections.singleton(file));
	}

	/**
	 * Shows the change report of the file revisions in the change report window.
	 */
	public final void write(FileGroups groups, String title, String leftLabel, String rightLabel, ResultHandler3 context)
	{
		ChangeReportRunner.install(new TagChangeReport(groups, title, leftLabel, rightLabel, window, context), window, tree);
	}

	private CommandLog createLog(WrappedResourceHolder row)
	{
		return CommandLog.create(RemoteFilePath.create(row.getLabel()), row.getCurrentRevision(), window);
	}
}

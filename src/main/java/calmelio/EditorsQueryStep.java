/*
 * Runs one editors query through ForwardingCommandRunner and, once it succeeds, writes the users
 * it found into the file table's labels through the updater. Labels of queried files are cleared
 * before the reported ones are set, so the clearing must come first.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * A chain step that runs an {@link EditorsCommand} and shows the users editing each file in the
 * file table's editors column; files nobody edits any more are cleared.
 */
final class EditorsQueryStep implements ChangeMatcher
{
	private final EditorsCommand command;
	private final FileSyncContext context;
	private final FileEntryUpdater updater;
	private final OutputSink document;

	public static ChangeMatcher create(EditorsCommand command, FileSyncContext context, FileEntryUpdater updater, OutputSink document)
	{
		return new EditorsQueryStep(command, context, updater, document);
	}

	/**
	 * Queues one editors query per selected group: its filtered files, or its parent directory.
	 */
	public static void process(ChangeContext selection, FileEntryUpdater updater, OutputSink document, boolean runAlways, TaskChain chain)
	{
		// Each selected group becomes its own step; a group without files queries its parent
		// directory instead.
		for (Iterator it = selection.collectFiles().iterator(); it.hasNext();)
		{
			RootFileSelection files = (RootFileSelection)it.next();
			EditorsCommand command = files.hasFiles() ? EditorsCommand.forFiles(files.getFilteredFiles((EntryFilter)null)) : EditorsCommand.forDirectory(files.getParent());
			chain.addAction(create(command, selection.createCommandEnvironment(files), updater, document), 25, runAlways);
		}
	}

	private EditorsQueryStep(EditorsCommand command, FileSyncContext context, FileEntryUpdater updater, OutputSink document)
	{
		this.command = Preconditions.requireNonNull(command);
		this.context = Preconditions.requireNonNull(context);
		this.updater = Preconditions.requireNonNull(updater);
		this.document = Preconditions.requireNonNull(document);
	}

	public final boolean matches(DoubleListener progress, Selectable selection, ConnectionLog refreshable)
	{
		// A failed run returns false and leaves every label unchanged.
		if (!new ForwardingCommandRunner(command, context, document).matches(progress, selection, refreshable))
			return false;
		File root = context.getSourceFile();
		// Clearing before setting means a queried file that is missing from the editors map ends
		// up unlabelled, while a file the server reported gets its users back from the next loop.
		// Directory paths are skipped.
		for (Iterator it = command.getFiles().iterator(); it.hasNext();)
		{
			RepoPath path = (RepoPath)it.next();
			if (!path.isDirectory())
				updater.setLabel(new File(root, path.getPath()), null);
		}
		for (Iterator it = command.getEditors().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			// Keys are paths relative to the working directory, resolved against the source file,
			// e.g. "src/A.java" with the value "u1, u2".
			updater.setLabel(new File(root, (String)entry.getKey()), (String)entry.getValue());
		}
		return true;
	}
}

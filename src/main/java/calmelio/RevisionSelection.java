package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The revisions and branches selected in the graph of a revision log frame, for the actions of the
 * frame. It follows the graph's selection and, registered with the command queue, is inactive
 * while a command runs.
 */
final class RevisionSelection extends Observable implements HunksListener, BooleanListener
{
	private final MainWindow owner;
	private final CommandLog log;
	private final FileHandler fileHandler;
	/** Selected revisions, in the order of the selection. */
	private final Set files = new LinkedHashSet();
	/** Selected branches, in the order of the selection. */
	private final Set folders = new LinkedHashSet();

	public RevisionSelection(RepositoryFile file, MainWindow owner, GraphScrollPanel tree, CommandLog log)
	{
		Preconditions.requireNonNull(file);
		this.owner = Preconditions.requireNonNull(owner);
		this.log = Preconditions.requireNonNull(log);
		this.fileHandler = FileImporter.create(owner);
		tree.setFilterSpec(this);
		setActive(true);
	}

	/**
	 * Sorts the graph's new selection into revisions and branches and tells the actions.
	 */
	public final void onHunks(List selection)
	{
		files.clear();
		folders.clear();
		for (Iterator i = selection.iterator(); i.hasNext();)
		{
			Object item = i.next();
			(item instanceof ObjectNode ? folders : files).add(item);
		}
		notifyListeners();
	}

	/**
	 * The actions are unavailable while a command runs.
	 */
	public final void onStateChanged(boolean running)
	{
		setActive(!running);
	}

	public final CommandLog getParent()
	{
		return log;
	}

	/**
	 * The one selected revision when nothing else is selected, else null.
	 */
	public final SortedTreeNode getSingleFile()
	{
		return files.size() == 1 && folders.isEmpty() ? (SortedTreeNode) files.iterator().next() : null;
	}

	/**
	 * The one selected branch when nothing else is selected, else null.
	 */
	public final ObjectNode getSingleDirectory()
	{
		return folders.size() == 1 && files.isEmpty() ? (ObjectNode) folders.iterator().next() : null;
	}

	public final Set getFiles()
	{
		return Collections.unmodifiableSet(files);
	}

	public final Set getFolders()
	{
		return Collections.unmodifiableSet(folders);
	}

	/**
	 * True when nothing is selected.
	 */
	public final boolean isIncomplete()
	{
		return files.isEmpty() && folders.isEmpty();
	}

	/**
	 * True for a file that is only added in the working copy, so the repository has no revision
	 * of it yet (CVS/Entries gives such a file revision 0).
	 */
	public final boolean isLocal()
	{
		return log.getWorkDir() != null && "0".equals(log.getRevision());
	}

	/**
	 * Takes the files that the actions write into the working copy, so that the main window
	 * refreshes them.
	 */
	public final FileHandler getRepositoryInfo()
	{
		return fileHandler;
	}
}

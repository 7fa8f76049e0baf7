package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The directories to reload: some directories alone (and subdirectories that are new to the
 * tree), or some directories with their subtrees. A recursive reload descends into each
 * subdirectory once and empties ignored ones.
 */
public final class FileSelection
	implements SelectionSource
{
	private final Set candidates;
	private final boolean recursive;
	private final Resolver resolver = new Resolver();

	public static FileSelection forEntry(WorkingDirectoryNode directory)
	{
		return new FileSelection(Collections.singleton(directory), true);
	}

	public static FileSelection forEntries(Set directories)
	{
		return new FileSelection(directories, true);
	}

	public static FileSelection forEntriesNonRecursive(Set directories)
	{
		return new FileSelection(directories, false);
	}

	private FileSelection(Set directories, boolean recursive)
	{
		this.candidates = new HashSet((Collection)Preconditions.requireNonNull(directories));
		this.recursive = recursive;
	}

	public Collection getCandidates()
	{
		// A new reload starts: no subdirectory has been handed out yet.
		resolver.clear();
		return Collections.unmodifiableSet(candidates);
	}

	public boolean isActive()
	{
		return recursive;
	}

	public Collection collect(WorkingDirectoryNode node, List directories, boolean scheduled)
	{
		// Without recursion only directories new to the tree are read, so they get their content.
		if (!recursive && !scheduled)
			return directories;
		// The node's children are changed, so this runs on the event thread.
		return (List)EdtUtils.evaluateAndWait(new UniqueItemIterator(this, node));
	}

	/** The subdirectories handed out in the current reload. */
	static Resolver getResolver(FileSelection selection)
	{
		return selection.resolver;
	}

	static final class Resolver extends HashSet
	{
		void forEntry(WorkingDirectoryNode directory)
		{
			add(directory);
		}
	}
}

package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A representation of a CVS module directory. It provides handling for
 * the "CVS/" meta-files, and provides lists of subdirectories and files.
 *
 *
 */
public final class WorkingDirectoryNode extends FileNode implements ItemListSource
{
	//~ Instance fields -------------------------------------------------------------------------------------------

	/**
	 * List of subdirectories below this directory.
	 */
	private final List children     = new ArrayList();
	/**
	 * Holds WorkingFileNode entries; children holds WorkingDirectoryNode entries.
	 */
	private final List files        = new ArrayList();
	private final CvsFolder fileInfo;
	/**
	 * Filled lazily by getDirectoryInfo.
	 */
	private CvsIgnore       cvsIgnore;
	/**
	 * Set by forDirectory, insertChild and updateState. Nodes built by createChild keep null until
	 * updateState runs.
	 */
	private DirectoryState     state;
	private InheritanceMode     localStatus;
	private InheritanceMode     repositoryStatus;
	private boolean             flagged;

	//~ Constructors ----------------------------------------------------------------------------------------------

	/**
	 * Create a new DirectoryEntry object.
	 *
	 * @param parent1       Our parent.
	 * @param directoryName Our name.
	 */
	private WorkingDirectoryNode(final WorkingDirectoryNode parent1, final File directoryName)
	{
		super(parent1, directoryName);

		this.fileInfo = new CvsFolder(directoryName);
	}

	//~ Methods ---------------------------------------------------------------------------------------------------

	/**
	 * Create an entry for a directory, without needing an entry line or a
	 * parent directory.
	 *
	 * @param  directory The directory for this entry.
	 * @param  manager   The settings for this node.
	 *
	 * @return A WorkingDirectoryNode object for this directory.
	 */
	public static WorkingDirectoryNode forDirectory(final File directory, final PersistentSetting manager)
	{
		// Root node. setSource must run before the state is computed, because computeInitialState
		// reads fileInfo, which setSource reloads.
		final WorkingDirectoryNode entry = new WorkingDirectoryNode(null, directory);
		entry.setSource(manager);
		entry.state = entry.computeInitialState(directory.isDirectory());

		return entry;
	}

	/**
	 * Create a child directory object, relative to the
	 * given parent.
	 *
	 * @param  parent    The parent directory.
	 * @param  directory The directory for this child.
	 * @param  entry     The entry line for this child.
	 *
	 * @return A WorkingDirectoryNode object represeting our new directory.
	 */
	public static WorkingDirectoryNode createChild(final WorkingDirectoryNode parent, final File directory, final EntryLine entry)
	{
		Preconditions.requireNonNull(parent);

		// Unlike insertChild, this does not add the child to the parent's lists, and the state
		// stays null.
		return new WorkingDirectoryNode(parent, WorkingDirectoryNode.resolveFile(parent, directory, entry));
	}

	/**
	 * Create a child directory with the given name and insert it into the
	 * parent's subdirectories at the given index.
	 *
	 * @param  parent The parent directory.
	 * @param  name   The name of the child directory.
	 * @param  index  The index in the parent's subdirectories.
	 *
	 * @return The new child directory.
	 */
	public static WorkingDirectoryNode insertChild(final WorkingDirectoryNode parent, final String name, final int index)
	{
		Preconditions.requireNonNull(parent);

		final WorkingDirectoryNode child = new WorkingDirectoryNode(parent, WorkingDirectoryNode.resolveFile(parent, new File(parent.getFile(), name), null));
		// Index must lie in 0..size of the parent's children, or List.add throws.
		child.state = DirectoryState.REMOVE_ONLY;
		parent.children.add(index, child);

		return child;
	}

	/// <summary>
	/// Get a list of our subdirectories.
	/// </summary>
	/// <value>List of our subdirectories.  All elements will be DirectoryEntry objects.</value>
	public final List getDirectories()
	{
		return Collections.unmodifiableList(this.children);
	}

	public final List getFiles()
	{
		return Collections.unmodifiableList(this.files);
	}

	public final String toString()
	{
		// Shape "[label](state, localStatus, repositoryStatus)", for example "[src](NORMAL, NONE,
		// INHERITED)".
		return (new StringBuffer()).append("[").append(getLabel()).append("](").append(this.state).append(", ").append(this.localStatus).append(", ").append(this.repositoryStatus).append(")").toString();
	}

	public final boolean isRootOrModule()
	{
		boolean valid;

		// These states need to have a valid root/repository.
		if (valid = (state == DirectoryState.ROOT) || (state == DirectoryState.MODULE))
		{
			requireEntry();
		}

		return valid;
	}

	public final String getStickyTag()
	{
		final String moduleName = this.fileInfo.getModuleName();

		if (moduleName == null)
		{
			return null;
		}

		// Extract the tag portion, but ensure that it is non-null.
		if (moduleName.startsWith("T") || moduleName.startsWith("N"))
		{
			return moduleName.substring(1);
		}
		else
		{
			// Anything else yields an empty tag.
			return "";
		}
	}

	public final String getRevision()
	{
		return this.fileInfo.getModuleName();
	}

	/**
	 * The repository root of this directory.
	 *
	 * @return The root, possibly <code>null</code>.
	 */
	public final ConnectionSpec getEntry()
	{
		return this.fileInfo.getRoot();
	}

	public final ConnectionSpec requireEntry()
	{
		// Forward the non-null version of the entry here.
		final ConnectionSpec rootName = this.fileInfo.getRoot();

		if (rootName == null)
		{
			// The message carries the absolute path of the directory.
			throw new AppRuntimeException("Directory " + this.getFile().getAbsolutePath() + " does not have a valid repository.");
		}
		else
		{
			return rootName;
		}
	}

	/**
	 * Get a list of our subdirectories.  This list can be modified.
	 *
	 * @return List of our subdirectories.  All elements will be DirectoryEntry objects.
	 */
	public final List getMutableChildren()
	{
		// Live list: changes alter this directory's subdirectories directly, unlike
		// getDirectories.
		return this.children;
	}

	public final List getMutableFiles()
	{
		return this.files;
	}

	public final DirectoryState getState()
	{
		return this.state;
	}

	public final CvsIgnore getDirectoryInfo()
	{
		// Try to get the directory information from the file object.
		if (this.cvsIgnore == null)
		{
			final File directory;

			directory = getFile();

			if (!directory.exists())
			{
				return null;
			}

			this.cvsIgnore = CvsIgnore.forDirectory(directory);
		}

		return this.cvsIgnore;
	}

	public final String getPath()
	{
		final StringBuffer path = new StringBuffer(256);

		appendPath(path);

		// The root yields "."; deeper directories yield labels below the root joined by "/", such
		// as "a/b".
		if (path.length() == 0)
		{
			return ".";
		}
		else
		{
			return path.toString();
		}
	}

	public final boolean isFlagged()
	{
		return this.flagged;
	}

	public final boolean isCvsRootDir()
	{
		// True only for the exact repository "CVSROOT/Emptydir". A null repository gives false.
		return Comparisons.equalsNullSafe("CVSROOT/Emptydir", this.fileInfo.getRepository());
	}

	/**
	 * Set flag.
	 *
	 * @param flag1 The new flag value.
	 */
	final void setFlagged(final boolean flag1)
	{
		this.flagged = flag1;
	}

	/**
	 * Status of local changes in this directory or below.
	 *
	 * @return The local status.
	 */
	public final InheritanceMode getLocalStatus()
	{
		return this.localStatus;
	}

	/**
	 * Status of repository changes in this directory or below.
	 *
	 * @return The repository status.
	 */
	public final InheritanceMode getRepositoryStatus()
	{
		return this.repositoryStatus;
	}

	/**
	 * Update the repository root of this directory.
	 *
	 * @param  entry     The root to use for this directory.
	 * @param  delimiter Settings used when writing.
	 *
	 * @throws IOException If the root cannot be written.
	 */
	public final void setEntry(final ConnectionSpec entry, final TextWritable delimiter) throws IOException
	{
		this.fileInfo.setRoot(entry, delimiter);
	}

	public final ConnectionSpec resolveEntry(final MainWindow mainWindow)
	{
		final RepositoryList reg    = mainWindow.getApplication().getNodeIndex();
		// Throws before the resolver is consulted when there is no root.
		final ConnectionSpec   entry = requireEntry();

		// The stored profile of the root; a root not stored yet becomes one, so that its password
		// is kept for the next command.
		return reg.addRepository(entry);
	}

	/**
	 * ROOT always returns itself. MODULE returns itself only when includeModule is set;
	 * otherwise it climbs like NEW, REMOVE_ONLY, NORMAL and MISSING. Any other state, or running
	 * out of parents, gives null.
	 */
	public final WorkingDirectoryNode findOwningDirectory(final boolean includeModule)
	{
		// Walk up to the nearest root (or module) directory.
		if (this.state == DirectoryState.ROOT)
		{
			return this;
		}

		if (includeModule && (this.state == DirectoryState.MODULE))
		{
			return this;
		}

		if (
			(this.state == DirectoryState.NEW)
			|| (this.state == DirectoryState.REMOVE_ONLY)
			|| (this.state == DirectoryState.NORMAL)
			|| (this.state == DirectoryState.MISSING)
			|| (this.state == DirectoryState.MODULE)
		)
		{
			final WorkingDirectoryNode parent = getParent();

			if (parent == null)
			{
				return null;
			}
			else
			{
				return parent.findOwningDirectory(includeModule);
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Compute the status of this node, for each of the subnodes, and for all of the
	 * files in this directory.
	 */
	public final void computeStatus()
	{
		// For each of the subdirectories, compute the status.  If any of them have
		// status, set status on all parents.
		InheritanceMode localStatus1       = InheritanceMode.NONE;
		// Post-order: each child is recomputed before its value is read. Any child status, direct
		// or inherited, only makes this directory INHERITED.
		InheritanceMode repositoryStatus1 = InheritanceMode.NONE;

		// Do this recursively.
		for (final WorkingDirectoryNode childEntry : (List<WorkingDirectoryNode>)this.children)
		{
			final WorkingDirectoryNode child;

			child = childEntry;
			child.computeStatus();

			// Propogate the status up.
			if (child.localStatus != InheritanceMode.NONE)
			{
				localStatus1 = InheritanceMode.INHERITED;
			}

			if (child.repositoryStatus != InheritanceMode.NONE)
			{
				repositoryStatus1 = InheritanceMode.INHERITED;
			}
		}

		// And for all of the files in this directory, check for local and repository changes.
		for (final WorkingFileNode fileEntry : (List<WorkingFileNode>)this.files)
		{
			final WorkingFileNode   file;
			final LocalFileStatus localState;
			localState = (file = fileEntry).getStatus();

			// A local change is a file status whose category is INFO.
			if (localState.getCategory() == FileStatusCategory.INFO)
			{
				localStatus1 = InheritanceMode.DIRECT;
			}

			final FileStatus fileState = file.getState();

			// A null file state counts as no repository change.
			if ((fileState != null) && fileState.isActionable())
			{
				repositoryStatus1 = InheritanceMode.DIRECT;
			}
		}

		this.localStatus     = localStatus1;
		this.repositoryStatus = repositoryStatus1;
	}

	/**
	 * Reload the folder information from the given settings.
	 *
	 * @param  pref The source settings.
	 */
	public final void setSource(final PersistentSetting pref)
	{
		this.fileInfo.reload(pref);
	}  // end method setSource

	/**
	 * refresh the status of this node.  We must consider the status
	 * of the parent node in addition to ourself.
	 *
	 * @param  exists <code>true</code> if the directory exists.
	 * @param  managed      Flag indicating that the roots and repositories are to be compared
	 *                      with the parent.
	 * @param  filter       Filter that tests for ignored directories.
	 */
	final void updateState(final boolean exists, final boolean managed, final Filter filter)
	{
		// Try to compute the parent status, and map it along.
		final WorkingDirectoryNode parent;
		final DirectoryState     result;

		parent = this.getParent();

		if (parent == null)
		{
			// Without a parent, compute the state from this directory alone.
			result = computeInitialState(exists);
		}
		else if (!exists)
		{
			// A directory that doesn't exist is missing.
			result = DirectoryState.MISSING;
		}
		else
		{
			// Check the state information here.
			final DirectoryState parentState = parent.state;

			// IGNORED propagates from the parent in both managed and unmanaged mode.
			if (parentState == DirectoryState.IGNORED)
			{
				// Child of an ignored directory is inherently ignored.
				result = DirectoryState.IGNORED;
			}
			else if (managed)
			{
				// Handle the "managed" state configuration here.
				if (parentState == DirectoryState.CORRUPTED)
				{
					// Child of a corrupted parent is inherently corrupted.
					result = DirectoryState.CORRUPTED;
				}
				else if (!this.fileInfo.isConfigured())
				{
					// A child without its own configuration is corrupted.
					result = DirectoryState.CORRUPTED;
				}
				else if (!parentState.isManaged())
				{
					// An unmanaged parent marks this child as "normal".
					result = DirectoryState.NORMAL;
				}
				else
				{
					// Both roots are required. Their cache keys decide whether this directory
					// starts a new root.
					final ConnectionSpec rootName = this.fileInfo.getRoot();
					final ConnectionSpec root     = parent.fileInfo.getRoot();

					// A missing root means a corrupted directory.
					if ((rootName == null) || (root == null))
					{
						result = DirectoryState.CORRUPTED;
					}
					else if (!Comparisons.equalsNullSafe(rootName.getCacheKey(), root.getCacheKey()))
					{
						// A different root makes this a root directory.
						result = DirectoryState.ROOT;
					}
					else if (
						!(
							(root != null)
							&& (rootName.getClass() == root.getClass())
							&& Comparisons.equalsNullSafe(rootName.getCacheKey(), root.getCacheKey())
						)
					)
					{
						// A different type of root is corrupted.
						result = DirectoryState.CORRUPTED;
					}
					else
					{
						// Compare the repository paths to detect a module.
						final String current  = fileInfo.getRepository();
						final String expected = parent.fileInfo.getRepository();
						// A repository path that is not a child of the parent's path under this
						// label marks a module.
						if (!Comparisons.equalsNullSafe(current, expected + "/" + getLabel()))
						{
							result = DirectoryState.MODULE;
						}
						else
						{
							result = DirectoryState.NORMAL;
						}
					}

				}
			}
			else
			{
				// This is a little more complicated.
				if (this.fileInfo.isConfigured())
				{
					// A configured directory is a root, unless the parent is unversioned
					// and the filter matches.
					if ((parentState == DirectoryState.UNVERSIONED) && filter.accepts(this))
					{
						result = DirectoryState.IGNORED;
					}
					else
					{
						result = DirectoryState.ROOT;
					}
				}
				else if (this.fileInfo.isManaged())
				{
					// Marked as managed, but not configured.
					result = DirectoryState.CORRUPTED;
				}
				else if (parentState == DirectoryState.UNVERSIONED)
				{
					// Children of an unversioned directory are also unversioned.
					result = DirectoryState.UNVERSIONED;
				}
				else if (parentState == DirectoryState.NEW)
				{
					// Children of a "new" directory are inherently new, unless
					// we match the filters.
					if (filter.accepts(this))
					{
						result = DirectoryState.IGNORED;
					}
					else
					{
						result = DirectoryState.NEW;
					}
				}
				else
				{
					// Any other parent state means that this is a new directory,
					// unless we match the filters.
					if (filter.accepts(this))
					{
						result = DirectoryState.IGNORED;
					}
					else
					{
						result = DirectoryState.NEW;
					}
				}
			}
		}

		// Every branch above assigns result exactly once.
		this.state = result;
	}  // end method updateState

	/**
	 * Compute the state of this directory from its own configuration.
	 *
	 * @param  exists <code>true</code> if the directory exists.
	 *
	 * @return an appropriate initial state for this directory.
	 */
	private DirectoryState computeInitialState(final boolean exists)
	{
		// A configured directory is a root.
		if (this.fileInfo.isConfigured())
		{
			return DirectoryState.ROOT;
		}
		else if (this.fileInfo.isManaged())
		{
			// We are invalid if we are marked as in the CVS system, but aren't actually configured.
			return DirectoryState.CORRUPTED;
		}
		else if (!exists)
		{
			// A directory that doesn't exist is missing.
			return DirectoryState.MISSING;
		}
		else
		{
			// An existing directory without configuration is unversioned.
			return DirectoryState.UNVERSIONED;
		}
	}  // end method computeInitialState

	/**
	 * Prefix first, then this label. The root adds nothing, so root/a/b gives "a/b" with no
	 * leading slash.
	 */
	private void appendPath(final StringBuffer path)
	{
		// Recursively call into the parent module to append the path.
		// The root itself contributes nothing to the path.
		final WorkingDirectoryNode directory;
		directory = this.getParent();

		if (directory == null)
		{
			return;
		}

		directory.appendPath(path);

		// Don't append a separator if the buffer is empty.
		if (path.length() > 0)
		{
			path.append('/');
		}

		path.append(this.getLabel());
	}  // end method appendPath

}  // end class WorkingDirectoryNode
// END OF FILE

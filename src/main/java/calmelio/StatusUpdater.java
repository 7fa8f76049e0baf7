package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Transaction for status information updates.
 */
public final class StatusUpdater
{
    /**
     * Mapping of directory paths to maps of names to workspace entries.
     */
    private final Map pending = new HashMap();
    /**
     * The root of the local folder to apply incoming status information.
     */
    private final WorkingDirectoryNode root;
    /**
     * Whether changes were made to the directory tree.
     */
    private boolean changed;

    /**
     * Population of the full tree.
     *
     * @param root The root tree to populate. It is only accessed from inside
     *            {@link #flush()}.
     */
    public StatusUpdater(final WorkingDirectoryNode root)
    {
        this.root = Preconditions.requireNonNull(root);
    }

    /**
     * Registers an entry with an optional tag.
     *
     * @param key The path of the node to update.
     * @param workspace The new workspace status to apply.
     * @param type The new workspace sync type.
     */
    public void register(final RepositoryEntryPath key,
        final FileStatus workspace, final String type)
    {
        Preconditions.requireNonNull(key);
        Preconditions.requireNonNull(workspace);
        RepositoryPath ao;
        Map map;
        ao = key.getParent();
        // Entries are grouped by parent directory. Registering the same name again replaces the
        // earlier entry.
        if ((map = (Map) pending.get(ao)) == null)
        {
            map = new HashMap();
            pending.put(ao, map);
        }
        map.put(key.getName(),
            new WorkspaceEntry(workspace, type));
    }

    /**
     * Applies the changes. Retains the outcome in this instance.
     *
     * @return {@code true} if the directory tree was changed.
     */
    public boolean flush()
    {
        // flush mutates the tree, so it must run on the event thread.
        EdtUtils.assertEventThread();
        // apply consumes the entries that match existing files. Only names missing from the tree
        // stay pending for the loop below.
        apply(root, RepositoryPath.ROOT);
        for (RepositoryPath ao: (Set<RepositoryPath>) pending.keySet())
        {
            final Map map = (Map) pending.get(ao);
            // findNode creates any missing directories along the path and sets changed when it
            // does.
            final WorkingDirectoryNode x = findNode(ao);
            for (String s: (Set<String>) map.keySet())
            {
                WorkingFileNode.insertEntry(s, x);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Searches a node by its absolute path and inserts any missing nodes along
     * the path.
     *
     * @param path The path of the node to find.
     * @return A node that is registered in the tree by its absolute path.
     */
    private WorkingDirectoryNode findNode(
        final RepositoryPath path)
    {
        // Base case: Resolve the root node.
        if (path.isRoot())
        {
            return root;
        }
        /*
         * Resolve the containing node and then take the local node, which
         * already is sorted.
         */
        final WorkingDirectoryNode x = findNode(
            path.getParent());
        final String s = path.getName();
        // Search for insertion/lookup.
        final Iterator iterator = x.getDirectories().iterator();
        // The children are expected in case-folded order. The scan stops at the first greater
        // name, so the insert keeps that order. For example, with "a" and "c", adding "b" uses
        // index 1.
        int index = 0;
        while (iterator.hasNext())
        {
            final WorkingDirectoryNode x1 = (WorkingDirectoryNode) iterator.next();
            int cmp;
            final String s1 = x1.getName();
            if ((cmp = CaseFolding.compare(s1, s)) > 0)
            {
                break;
            }
            if (cmp == 0)
            {
                return x1;
            }
            index++;
        }
        // Insert a sub-directory.
        changed = true;
        // changed is set only when a directory is really inserted.
        return WorkingDirectoryNode.insertChild(x, s, index);
    }

    /**
     * Applies the workspace status on the given subtree.
     *
     * @param root The directory node to apply the status to.
     * @param path The path of the directory node.
     * @return {@code true} if the directory node may be removed.
     */
    private boolean apply(final WorkingDirectoryNode root, final RepositoryPath path)
    {
        // Only directories in this state are candidates for removal.
        boolean parentRetained = root
            .getState() == DirectoryState.REMOVE_ONLY;
        final Map map;
        if ((map = (Map) pending.get(path)) != null)
        {
            parentRetained = false;
            WorkspaceEntry no;
            LocalFileStatus es1;
            for (final WorkingFileNode j: (List<WorkingFileNode>) root.getFiles())
            {
                // Matched entries are removed from the map, so what remains are names with no file
                // node yet.
                if ((no = (WorkspaceEntry) map
                    .remove(j.getName())) != null)
                {
                    setStatus(j, WorkspaceEntry.getWorkspace(no),
                        WorkspaceEntry.getPath(no));
                    continue;
                }
                if (j.getParent().getState() == DirectoryState.CORRUPTED)
                {
                    // Corrupted entries without an incoming status get a null status and revision.
                    setStatus(j, null, null);
                    continue;
                }
                if ((es1 = j.getStatus()) == LocalFileStatus.CONFLICT
                    || es1 == LocalFileStatus.MISSING_ADDED
                    || es1 == LocalFileStatus.MISSING
                    || es1 == LocalFileStatus.MODIFIED
                    || es1 == LocalFileStatus.REMOVED
                    || es1 == LocalFileStatus.SOLVED_CONFLICT
                    || es1 == LocalFileStatus.UNCHANGED)
                {
                    // Files in these states without incoming status are marked for refresh with
                    // "?" as revision. All other files become NON_CVS.
                    setStatus(j, FileStatus.NEEDS_REFRESH,
                        "?");
                }
                else
                {
                    setStatus(j, FileStatus.NON_CVS, null);
                }
            }
            // Drop the directory's map once all its entries were applied.
            if (map.isEmpty())
            {
                pending.remove(path);
            }
        }
        // Children are processed depth first and pruned through the iterator. Any child that is
        // kept also keeps this directory.
        final Iterator iterator = root.getMutableChildren().iterator();
        while (iterator.hasNext())
        {
            final WorkingDirectoryNode x1 = (WorkingDirectoryNode) iterator.next();
            // Remove sub-directories that are no longer retained.
            if (apply(x1,
                RepositoryPath.resolve(path, x1.getName())))
            {
                iterator.remove();
                changed = true;
            }
            else
            {
                parentRetained = false;
            }
        }
        return parentRetained;
    }

    /**
     * Applies the given status to the file.
     *
     * @param file The file to modify.
     * @param workspace The cvs status to set.
     * @param sync The new workspace sync type.
     */
    private static void setStatus(final WorkingFileNode file,
        final FileStatus workspace, final String sync)
    {
        // Status and revision are always set together; both may be null.
        file.setState(workspace);
        file.setRevision(sync);
    }
}

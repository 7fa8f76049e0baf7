/*
 * Indexes a working-directory tree into two maps when constructed, then tracks progress as entries
 * are discarded. The constructor runs a ValueSetter through EdtUtils.runAndWait and reads the
 * entry count only after that returns, fixing the total. findOwner answers with the nearest
 * indexed ancestor's revision. discard records a status in the StatusUpdater cache and reports the
 * handled fraction to the listener. Static accessors let other package code reach the private walk
 * and fields.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ModuleIndex
{
    private final DiffController context;
    private final DoubleListener listener;
    /**
     * Maps each indexed file's RepositoryEntryPath to its RemoteEntryView; discard removes entries
     * as they are handled.
     */
    private final Map fileEntries = new HashMap();
    /**
     * Maps each indexed directory path to that directory's revision string, for findOwner.
     */
    private final Map ownerPaths = new HashMap();
    /**
     * Entry count taken right after indexing; it stays fixed while fileEntries shrinks.
     */
    private final double totalCount;
    private final StatusUpdater cache;

    public ModuleIndex(WorkingDirectoryNode node, DiffController controller, DoubleListener listener)
    {
        Preconditions.requireNonNull(node);
        Preconditions.requireNonNull(controller);
        Preconditions.requireNonNull(listener);
        this.context = controller;
        this.listener = listener;
        EdtUtils.runAndWait(new ValueSetter(this, node));
        // If no files were indexed this is 0, yet discard never divides by it, because nothing can
        // then be removed.
        this.totalCount = this.fileEntries.size();
        this.cache = new StatusUpdater(node);
    }

    public final RemoteEntryView getEntry(RepositoryEntryPath key)
    {
        return (RemoteEntryView)this.fileEntries.get(key);
    }

    public final String findOwner(RepositoryPath path)
    {
        // Walks from the path toward the root, so the nearest indexed ancestor wins; null when no
        // ancestor was indexed.
        for (RepositoryPath current = path; current != null; current = current.getParent())
        {
            if (this.ownerPaths.containsKey(current))
            {
                return (String)this.ownerPaths.get(current);
            }
        }

        return null;
    }

    public final void discard(RepositoryEntryPath key, FileStatus status, String detail)
    {
        // The status is registered even for unknown or already discarded keys; only the progress
        // report depends on an actual removal.
        this.cache.register(key, status, detail);

        // With 200 entries and 50 left, the listener gets (200 - 50) / 200 = 0.75.
        if (this.fileEntries.remove(key) != null)
        {
            // Report progress as the fraction of entries already handled
            this.listener.setValue((this.totalCount - (double)this.fileEntries.size()) / this.totalCount);
        }
    }

    private void indexTree(WorkingDirectoryNode directory, RepositoryPath path)
    {
        WorkingDirectoryNode child;
        Iterator it;

        // A REMOVE_ONLY directory is skipped along with all its files and subdirectories, and gets
        // no owner entry.
        if (directory.getState() == DirectoryState.REMOVE_ONLY)
        {
            return;
        }

        this.ownerPaths.put(path, directory.getRevision());
        it = directory.getFiles().iterator();

        while (it.hasNext())
        {
            WorkingFileNode node = (WorkingFileNode)it.next();
            RepositoryEntryPath key = RepositoryEntryPath.forRootAndPath(path, node.getName());

            // REMOTE_ONLY files are left out, so they add nothing to the total or to progress.
            if (node.getStatus() != LocalFileStatus.REMOTE_ONLY)
            {
                RemoteEntryView entry = new RemoteEntryView(node);
                this.fileEntries.put(key, entry);
            }
        }

        it = directory.getDirectories().iterator();

        while (it.hasNext())
        {
            child = (WorkingDirectoryNode)it.next();
            // Recurses depth-first, resolving each child's path from the parent path and the
            // child's name.
            this.indexTree(child, RepositoryPath.resolve(path, child.getName()));
        }
    }

    static void buildIndex(ModuleIndex index, WorkingDirectoryNode directory, RepositoryPath path)
    {
        index.indexTree(directory, path);
    }

    static StatusUpdater getCache(ModuleIndex index)
    {
        return index.cache;
    }

    static DiffController getContext(ModuleIndex index)
    {
        return index.context;
    }
}

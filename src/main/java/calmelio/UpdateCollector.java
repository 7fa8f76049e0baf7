package calmelio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * An object that can determine changed files from their working copy.
 */
public final class UpdateCollector
{
    private final FileTransmitter lease;
    private final OutputEncoding fileStatus;
    private final boolean recursive;


    /**
     * Determines all files in the given collection of
     * checked out source paths.
     *
     * @param sources the sources for which status information is calculated
     * @param recurse whether to descend into subdirectories
     * @param ctx the application context
     * @return the entries in the given directories
     * @throws IOException on IO errors
     */
    public static NodeVisitor collectChanges(Collection sources,
            boolean recurse, AppContext ctx)
        throws IOException
    {
        // The recurse flag decides whether subdirectories of each source are collected.
        UpdateCollector workQueue = new UpdateCollector(ctx, recurse);

        return workQueue.gatherChanges(sources);
    }

    /**
     * Determines all files in the given directory.
     * The directory is always collected recursively.
     *
     * @param source the source path for which status information is calculated
     * @param recurse not used
     * @param context the application context
     * @return the entries in the given directory
     * @throws IOException on IO errors
     */
    public static NodeVisitor collectDirectory(RemotePath source,
            boolean recurse, AppContext context)
        throws IOException
    {
        UpdateCollector collector = new UpdateCollector(context, true);

        return collector.gatherChanges(Collections.singleton(source));
    }

    /**
     * Retrieves the update information for the given collection of
     * sources without descending into subdirectories.
     *
     * @param sources the sources for which the status information is calculated
     * @param context the application context
     * @return the collected entries
     * @throws IOException if retrieving the file status fails
     */
    public static NodeVisitor collectFlat(Collection sources,
            AppContext context)
        throws IOException
    {
        UpdateCollector collector = new UpdateCollector(context, false);
        return collector.gatherChanges(sources);
    }

    /**
     * Collects a single file without recursion. The result holds its parent directory, plus the
     * file only when it has an entry line.
     */
    public static NodeVisitor collectFile(RemoteFilePath source,
            AppContext context)
        throws IOException
    {
        UpdateCollector q = new UpdateCollector(context, false);
        return q.gatherChanges(Collections.singleton(source));
    }

//
// Constructor
//

    /**
     * Creates a new update collector.
     *
     * @param ctx the application context
     * @param recurse whether to descend into subdirectories
     */
    private UpdateCollector(AppContext ctx, boolean recurse)
    {
        ValidationChecks.checkNotNull(ctx);
        this.lease = ctx.getPreferences();
        this.fileStatus = ctx.getFileTree();
        this.recursive = recurse;
    }

//
// Implementation
//

    private NodeVisitor gatherChanges(Collection items)
        throws IOException
    {
        // The working copy root must exist; otherwise nothing is collected and
        // FileNotFoundException is thrown.
        if (!lease.fileExists(RemotePath.ROOT))
            throw new FileNotFoundException(
                "The local directory does not exist.");

        // A null sticky tag turns off the sticky filtering in addDirectory.
        String sticky = fileStatus.getTag(RemotePath.ROOT);

        OrderedEntryList results = new OrderedEntryList();

        // An empty collection means the whole tree from the root.
        if (items.isEmpty()) {
            addTree(RemotePath.ROOT, results, sticky);
        } else {
            for (
                Iterator i = items.iterator();
                i.hasNext();
            ) {
                // Every item must be a RepoPath. Items that are neither a directory path nor a
                // file path are skipped.
                RepoPath source = (RepoPath) i.next();
                if (source instanceof RemotePath) {
                    addTree((RemotePath) source, results, sticky);
                } else if (source instanceof RemoteFilePath) {
                    RemoteFilePath file = (RemoteFilePath) source;

                    // The parent directory is added even when the file itself has no entry line.
                    results.addEntry(
                        FsEntryRef.create(file.getParent()));

                    // A read failure for one file is printed, and the loop moves on to the next
                    // item.
                    try {
                        EntryLine line = fileStatus.findEntry(file);
                        if (line != null) {
                            boolean exists = lease.fileExists(file);
                            results.addEntry(
                                FsEntryRef.create(file, line, exists));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return results;
    }

    /**
     * Adds the given directory to the results, and its subdirectories
     * if this collector is recursive.
     *
     * @param sourceDirectory the path to the directory to add
     * @param results the collected results
     * @param sticky the sticky tag
     * @throws IOException if the local directory cannot be read
     */
    private void addTree(RemotePath sourceDirectory,
            OrderedEntryList results, String sticky) throws IOException
    {
        // This is a breadth-first queue. When the collector is recursive, addDirectory appends
        // subdirectories to this same list; otherwise it gets null and only the start directory is
        // read.
        List todo = new LinkedList();
        todo.add(sourceDirectory);

        while (todo.size() > 0) {
            RemotePath pivot = (RemotePath) todo.remove(0);
            List directories = recursive ? todo : null;
            addDirectory(pivot, results, sticky, true, directories);
        }
    }

    /**
     * True only when this directory and every ancestor up to the root carry the given sticky tag.
     * The sticky argument must not be null.
     */
    private boolean isSelected(RemotePath sourceDirectory, String sticky)
        throws IOException
    {
        RemotePath parent = sourceDirectory.getParent();

        // first check parent directories

        if ((parent != null) && !isSelected(parent, sticky)) {
            return false;
        }

        return (sticky.equals(fileStatus.getTag(sourceDirectory)));
    }

    /**
     * Adds the given path to the results if necessary.
     * A missing directory is added together with its parent;
     * an existing one only if its sticky tag matches.
     *
     * @param sourceDirectory the directory to inspect
     * @param results the collected results
     * @param sticky the sticky tag
     * @param recurse whether to add the entries of the given directory
     * @param todo the collection to add subdirectories to for further processing
     * @throws IOException if the local directory cannot be read
     */
    private void addDirectory(RemotePath sourceDirectory,
            OrderedEntryList results, String sticky, final boolean recurse,
            List todo)
        throws IOException
    {
        boolean addAll = recurse;

        // For a missing directory, its ancestors are added without contents until an existing one
        // is reached. That is at the latest the root, which gatherChanges found to exist. The
        // missing directory is still added, but its contents are not.
        if (!lease.fileExists(sourceDirectory)) {
            addDirectory(sourceDirectory.getParent(), results, sticky, false,
                null);
            addAll = false;
        } else {
            // An existing directory that fails the sticky test is left out entirely, along with
            // its files and subdirectories.
            if ((sticky != null) && !isSelected(sourceDirectory, sticky)) {
                return;
            }
        }

        results.addEntry(FsEntryRef.create(sourceDirectory));

        if (!addAll) {
            return;
        }

        Set directories = new HashSet();
        // This starts with every name present on disk. The loop below removes names that have
        // entry lines, leaving the unknown ones.
        ItemSet unknowns =
            new ItemSet(sourceDirectory, lease);
        Collection entries =
            fileStatus.getEntries(sourceDirectory);

        for (
            Iterator i = entries.iterator();
            i.hasNext();
        ) {
            EntryLine entry = (EntryLine) i.next();

            // Directory lines are taken as subdirectories; all others are added
            // as files.
            if (entry.isDirectory()) {
                directories.add(entry.getName());
            } else {
                RemoteFilePath path =
                    RemoteFilePath.createRelative(sourceDirectory,
                        entry.getName());
                results.addEntry(FsEntryRef.create(path, entry,
                        lease.fileExists(path)));
                unknowns.removeItem(entry.getName());
            }
        }

        for (
            Iterator i = unknowns.getItems().iterator();
            i.hasNext();
        ) {
            String name = (String) i.next();
            results.addEntry(FsEntryRef.create(RemoteFilePath.createRelative(
                        sourceDirectory, name)));
        }


        // A null queue means no descent. Otherwise the subdirectories are queued in HashSet order.
        if (todo != null) {
            for (
                Iterator i = directories.iterator();
                i.hasNext();
            ) {
                String directory = (String) i.next();
                todo.add(RemotePath.resolve(sourceDirectory, directory));
            }
        }
    }
}

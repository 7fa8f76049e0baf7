package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Watches the working copies the program has scanned for changes made outside it (changes of CVS
 * administrative files don't count), so that a window that is activated again reloads a tree only
 * when something in it has changed since its last scan.
 */
public final class StatusMonitor extends FileWatcher
{
    private static final StatusMonitor instance = new StatusMonitor();

    /** The top directories registered for watching. */
    private final Set watchedRoots = new HashSet();

    public static StatusMonitor getInstance()
    {
        return instance;
    }

    /**
     * The directory tree to reload: without file monitoring always the whole tree; with it, the
     * whole tree when a change has been recorded in its watched tree since the last scan, otherwise
     * nothing.
     */
    public static SelectionSource statusOf(WorkingDirectoryNode directory)
    {
        if (!instance.isActive())
            return FileSelection.forEntry(directory);
        final Set changes = instance.getPaths(directory.getFile());
        if (changes == null || changes.isEmpty())
            return FileSelection.forEntries(Collections.EMPTY_SET);
        return FileSelection.forEntry(directory);
    }

    private StatusMonitor()
    {
        super(new CvsFileFilter());
    }

    /**
     * Called after a reload with each scan root mapped to whether it was scanned recursively: the
     * tree of each root is watched from now on, and the changes recorded for what was scanned are
     * forgotten.
     */
    public final void updateStatuses(Map scanned)
    {
        for (final Iterator i = scanned.entrySet().iterator(); i.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) i.next();
            final WorkingDirectoryNode root = (WorkingDirectoryNode) entry.getKey();
            final boolean recursive = ((Boolean) entry.getValue()).booleanValue();
            final File top = TreeUtils.findRoot(root).getFile();
            synchronized (this)
            {
                if (watchedRoots.add(top))
                    register(top);
            }
            final RepositoryPath path = toPath(root.getFile()).relativize(toPath(top));
            if (path != null)
                addListener(top, path, recursive);
        }
    }

    private static RepositoryPath toPath(File file)
    {
        return RepositoryPath.parse(file.getAbsolutePath().replace(File.separatorChar, '/'));
    }
}

/*
 * Keeps a registry of watched files and ties it to the shared FileMonitor, which reports file
 * events back through a FileEventForwarder built with the given filter. Registering or
 * deregistering a path updates the registry first and then the monitor; paths that fail the
 * repository path check are skipped with a debug message. All public methods synchronize on the
 * watcher. Register, deregister and addListener each do nothing while the monitor is inactive, but
 * getPaths and clearPath still read the registry.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class FileWatcher
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sc.filewatcher");
    private final FileEntryRegistry registry;
    private final FileMonitor watcher;

    public FileWatcher(StringFilter sensitivity)
    {
        registry = new FileEntryRegistry();
        watcher = FileMonitor.getInstance();
        watcher.addListener(new FileEventForwarder(this, sensitivity));
    }

    public final synchronized boolean isActive()
    {
        // Asks the shared monitor directly instead of using the stored field; both come from
        // FileMonitor.getInstance.
        return FileMonitor.getInstance().isActive();
    }

    public final synchronized void register(File file)
    {
        if (!isActive())
        {
            return;
        }
        if (!isValidPath(file))
        {
            LOG.debug("Not registering " + file);
            return;
        }
        LOG.debug("Registering " + file);
        registry.addOrUpdate(file);
        try
        {
            // An IOException from the monitor is only logged, so the file stays in the registry
            // even if watching it failed.
            watcher.watch(file, true, this);
        }
        catch (IOException e)
        {
            LOG.warn(e.getMessage(), e);
        }
    }

    public final synchronized void deregister(File file)
    {
        if (!isActive())
        {
            return;
        }
        if (!isValidPath(file))
        {
            LOG.debug("Not deregistering " + file);
            return;
        }
        LOG.debug("Deregistering " + file);
        registry.removeFile(file);
        try
        {
            // The registry entry has already been removed, even if unwatching fails and is only
            // logged.
            watcher.unwatch(file, this);
        }
        catch (IOException e)
        {
            LOG.warn(e.getMessage(), e);
        }
    }

    public final synchronized Set getPaths(File file)
    {
        ChangeSet entry;
        if ((entry = registry.findEntry(file)) == null)
        {
            // Null means the file has no registry entry, which is not the same as an empty change
            // set.
            return null;
        }
        return entry.getChanges();
    }

    public final synchronized void clearPath(File file)
    {
        ChangeSet entry;
        if ((entry = registry.findEntry(file)) == null)
        {
            return;
        }
        LOG.debug("Clearing path for " + file);
        entry.clear();
    }

    public final synchronized void addListener(File file, RepositoryPath listener, boolean includeChildren)
    {
        if (!isActive())
        {
            return;
        }
        registry.dispatch(file, listener, includeChildren);
    }

    private static boolean isValidPath(File file)
    {
        // Backslashes become forward slashes before the check, so Windows paths are tested in the
        // same form as other paths.
        return RepositoryPathBase.isValidPath(file.getAbsolutePath().replace('\\', '/'));
    }

    static FileEntryRegistry registryOf(FileWatcher watcher)
    {
        return watcher.registry;
    }
}

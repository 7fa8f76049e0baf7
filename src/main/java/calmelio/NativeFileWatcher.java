/*
 * Watched directories and their keys are shared between the caller's threads and the watcher
 * thread, and all three maps are read and changed only while holding this object's lock. watch
 * records the root's mask and recursive flag, then registers the root (and, when recursive, its
 * whole subtree) with one WatchService. The thread started by the constructor takes signalled
 * keys, turns each event kind into a type bit and passes it to handle. handle looks up the
 * covering root, drops the event when the root's mask lacks that bit, and then calls the listener.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Watches directories through the system's change notification (the JDK's WatchService) on a
 * daemon thread and reports each change as a FileEvent: type 1 created, 2 deleted, 4 modified.
 * A recursive watch covers the subdirectories too, new ones included.
 */
final class NativeFileWatcher implements Runnable
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sc.file.monitor");
    private final ResultCallback listener;
    private final WatchService service;
    /** Watched root to its mask; recursive roots are kept in {@link #recursive}. */
    private final Map roots = new HashMap();
    /**
     * Watched root to Boolean: whether its subdirectories are covered as well.
     */
    private final Map recursive = new HashMap();
    /** Watched directory to its key. */
    private final Map keys = new HashMap();

    public NativeFileWatcher(ResultCallback listener)
    {
        this.listener = Preconditions.requireNonNull(listener);
        try {
            service = FileSystems.getDefault().newWatchService();
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Daemon, so this thread never keeps the JVM from exiting; it starts here, so events can
        // be taken as soon as a directory is watched.
        Thread thread = new Thread(this, "File monitor");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Starts watching the directory for the event types in the mask; false if it can't be watched.
     */
    public final synchronized boolean watch(File directory, int mask, boolean includeSubdirectories)
    {
        Path root = directory.toPath();
        roots.put(root, Integer.valueOf(mask));
        recursive.put(root, Boolean.valueOf(includeSubdirectories));
        try {
            register(root, includeSubdirectories);
            return true;
        }
        catch (IOException e) {
            LOG.debug(e.getMessage(), e);
            // Removes the root entries put just above and cancels any keys already made for
            // directories no remaining root covers.
            unwatch(directory);
            return false;
        }
    }

    public final synchronized void unwatch(File directory)
    {
        roots.remove(directory.toPath());
        recursive.remove(directory.toPath());
        // Cancels only the keys of directories no remaining root covers: after unwatching a
        // recursive /a while /a/b is still watched alone, the key of /a/b stays and that of /a/c
        // is cancelled.
        for (Iterator i = keys.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (rootOf((Path) entry.getKey()) == null) {
                ((WatchKey) entry.getValue()).cancel();
                i.remove();
            }
        }
    }

    public final void run()
    {
        while (true) {
            WatchKey key;
            try {
                // take blocks until some key is signalled; an interrupt ends the loop and the
                // thread.
                key = service.take();
            }
            catch (InterruptedException e) {
                return;
            }
            Path dir = (Path) key.watchable();
            for (Iterator i = key.pollEvents().iterator(); i.hasNext();) {
                WatchEvent event = (WatchEvent) i.next();
                // Overflow and any other kind map to 0 and are skipped; the types are the mask
                // bits, so a mask of 5 (1 | 4) reports creations and modifications but not
                // deletions.
                int type = event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? 1
                    : event.kind() == StandardWatchEventKinds.ENTRY_DELETE ? 2
                    : event.kind() == StandardWatchEventKinds.ENTRY_MODIFY ? 4 : 0;
                if (type != 0) {
                    // The event context is a name relative to the watched directory, so it is
                    // resolved to a full path.
                    handle(dir.resolve((Path) event.context()), type);
                }
            }
            // Without reset the key is not queued again and its directory reports no more events.
            key.reset();
        }
    }

    private void handle(Path file, int type)
    {
        Path root;
        synchronized (this) {
            root = rootOf(file.getParent());
            // Example: with a mask of 4, a deletion gives 4 & 2 = 0 and is dropped.
            if (root == null || (((Integer) roots.get(root)).intValue() & type) == 0) {
                return;
            }
            // A new directory under a recursive root is registered with its subtree so changes
            // inside it are reported too.
            if (type == 1 && Boolean.TRUE.equals(recursive.get(root)) && Files.isDirectory(file)) {
                try {
                    register(file, true);
                }
                catch (IOException e) {
                    LOG.debug(e.getMessage(), e);
                }
            }
        }
        // Called outside the lock, so a slow listener does not hold up watch or unwatch.
        listener.handle(new FileEvent(file.toFile(), type));
    }

    /**
     * The watched root that covers the directory, or null.
     */
    private Path rootOf(Path dir)
    {
        for (Iterator i = roots.keySet().iterator(); i.hasNext();) {
            Path root = (Path) i.next();
            // A plain root covers only itself; a recursive one covers any path whose name elements
            // start with it. When several roots match, HashMap iteration order picks one.
            if (dir.equals(root) || Boolean.TRUE.equals(recursive.get(root)) && dir.startsWith(root)) {
                return root;
            }
        }
        return null;
    }

    private void register(Path start, boolean tree) throws IOException
    {
        if (!tree) {
            registerDirectory(start);
            return;
        }
        // preVisitDirectory registers every directory of the tree, the start included.
        Files.walkFileTree(start, new SimpleFileVisitor() {
            public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attributes) throws IOException
            {
                registerDirectory((Path) dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    private void registerDirectory(Path dir) throws IOException
    {
        WatchKey existing = (WatchKey) keys.get(dir);
        // A directory already holding a valid key is not registered again, so overlapping roots
        // share one key.
        if (existing == null || !existing.isValid()) {
            keys.put(dir, dir.register(service, new WatchEvent.Kind[] { StandardWatchEventKinds.ENTRY_CREATE,
                StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY }));
        }
    }
}

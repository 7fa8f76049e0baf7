package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Watches for file changes.
 */
public final class FileMonitor {

    /** Logger. */
    private final static Logger2 log = ProviderRegistry.lookup("sc.file.monitor");
        
    /**
     * The singleton instance.
     */
    private final static FileMonitor instance;
    
    /**
     * Is JNA present. Check whether JNA is present without forcing the initialization of JNA.
     */
    private final static boolean jnaPresent;
    
    /**
     * Specifies whether the file monitor is enabled.
     * <p>
     * The monitor is only enabled if JNA is present and the system property has not disabled
     * it explicitly.
     */
    private final static boolean enabled;
    
    /**
     * The instance to watch for changes.
     */
    private final NativeFileWatcher watcher;
    
    private final MultiValueMap watchers = new MultiValueMap();
    
    /**
     * Replaced, never changed in place, so notifyListeners can iterate without the lock.
     */
    private volatile List listeners = new ArrayList();
    
    static {
        /*
         * Check JNA presence without initializing JNA.
         */
        boolean tmp;
        try {
            // jnaClassRef has no initializer and is still null here, so this class is found
            // through an array type.
            Class cls = FileMonitor.jnaClassRef;
            if (cls == null) {
                cls = new FileMonitor[0].getClass().getComponentType();
                jnaClassRef = cls;
            }
            ClassLoader loader = cls.getClassLoader();
            if (loader == null) {
                // A null loader stands for the bootstrap loader; the system class loader is used
                // instead.
                loader = ClassLoader.getSystemClassLoader();
            }
            // loadClass loads the class without running its static initializer. A missing class
            // throws and is caught below.
            tmp = loader != null && loader.loadClass("com.sun.jna.Library") != null;
        } catch (ClassNotFoundException e) {
            tmp = false;
        }
            
        if (!tmp) {
            log.warn("JNA not present.");
        }
        jnaPresent = tmp;
        
        /*
         * Enabled unless disabled by the system property, and only with JNA.
         */
        enabled = !"false".equals(System.getProperty("q.filemonitor.enabled")) && jnaPresent;
        
        // Created last because the constructor reads enabled, which must already be set.
        instance = new FileMonitor();
    }

    /**
     * Returns the instance of the file monitor.
     *
     * @return  the file monitor.
     */
    public static FileMonitor getInstance() {
        return instance;
    }
    
    private FileMonitor() {
        if (!enabled) {
            watcher = null;
            log.info("Filemonitor disabled.");
        } else if (PlatformInfo.isWindows()) {
            // A native watcher is created only on Windows. On other systems isActive returns
            // false.
            watcher = new NativeFileWatcher(new EventForwarder(this));
        } else {
            watcher = null;
        }
    }

    /**
     * Checks if the monitor is active.
     *
     * @return  <code>true</code> if monitoring is possible, and <code>false</code> otherwise.
     */
    public final boolean isActive() {
        return watcher != null;
    }

    /**
     * Starts watching the given file for the given target.
     * <p>
     * If the file is not a directory or doesn't exist, its closest existing
     * ancestor directory is watched, always recursively.
     *
     * @param file the file or folder to be watched.
     * @param includeSubdirectories not used.
     * @param target the watching object.
     * @return whether the file could be added for watching.
     */
    public final synchronized boolean watch(File file, boolean includeSubdirectories, Object target) throws IOException {
        if (watcher == null) {
            return false;
        }
        // includeSubdirectories is ignored; the watch is always recursive and uses mask 247.
        return scheduleWatch(file,247,true,target);
    }
        
    /**
     * Registers the target for the closest existing directory of the folder and
     * starts watching that directory if nobody watched it before.
     *
     * @return <code>true</code> if the directory is watched.
     */
    private synchronized boolean scheduleWatch(File folder, int mask, boolean includeSubdirectories, Object target) {
        if (watcher == null) {
            return false;
        }
        /*
         * Find closest existing ancestor of the folder.
         */
        File ancestor = findExistingDirectory(folder);
        // No existing ancestor means nothing can be watched.
        if (ancestor == null) {
            return false;
        }
        Set tmp = watchers.get(ancestor);
        // An empty set means this is the first target for the directory, so the native watch must
        // start.
        boolean watched = tmp.isEmpty();
        if (log.isDebugEnabled()) {
            log.debug("Scheduling watch on " + ancestor + " (recursive=" + includeSubdirectories + ";mask=" + 247 + ";watchers=" + (tmp.size() + 1) + ")");
        }
        if (watched) {
            log.debug("Starting to watch " + ancestor);
            boolean success = watcher.watch(ancestor,247,includeSubdirectories);
            // If the native watch fails, the target is not registered.
            if (!success) {
                log.debug("Can't watch " + ancestor);
                return false;
            }
        }
        // Registered only after a successful watch, so every registered directory is watched
        // natively.
        watchers.put(ancestor,target);
        return true;
    }
        
    /**
     * Removes the target's watch of the given file.
     *
     * @param file the watched file.
     * @param target the watching object.
     */
    public final synchronized void unwatch(File file, Object target) throws IOException {
        if (watcher == null) {
            return;
        }
        Set v;
        // The ancestor is resolved again now. If directories appeared or vanished since watch,
        // another key may be found and removal fails.
        File key = findExistingDirectory(file);
        v = watchers.get(key);
        boolean success = watchers.remove2(key,target);
        if (!success) {
            return;
        } else if (log.isDebugEnabled()) {
            log.debug("Unscheduling watch on " + key + " (watchers=" + v.size() + ")");
        }
        /*
         * Stop watching an existing directory when nobody else watches it.
         */
        if (watchers.get(key).isEmpty()) {
            log.debug("Stopping to watch " + key);
            watchers.removeAll(key);
            watcher.unwatch(key);
            return;
        }
    }

    /**
     * Adds a new listener.
     *
     * @param l the listener.
     */
    public final synchronized void addListener(ResultCallback l) {
        // Copy-on-write: a new list is published, so iterations already running keep the old one.
        ArrayList nl = new ArrayList(listeners);
        nl.add(l);
        listeners = nl;
    }

    /**
     * Finds the first existing directory, starting with the file itself.
     *
     * @param file the file or directory for which an ancestor is to be found.
     * @return the first ancestor that exists, or <code>null</code> if none exists.
     */
    private static File findExistingDirectory(File file) {
        // A plain file or a missing path starts the search at its parent.
        File actualFile = file.isDirectory() ? file : file.getParentFile();
        /*
         * Move up the directory tree until we reach an existing directory.
         */
        while (actualFile != null && !actualFile.exists()) {
            actualFile = actualFile.getParentFile();
        }
        return actualFile;
    }

            
    /**
     * Cached class object of this class.
     */
    private static Class jnaClassRef;
        
    /**
     * Notifies all listeners of the given event.
     */
    static void notifyListeners(FileMonitor monitor, FileEvent evt) {
        // Runs without the lock, on the list published when the loop starts.
        for (ResultCallback nl : (List<ResultCallback>) monitor.listeners) {
            nl.handle(evt);
        }
    }

}

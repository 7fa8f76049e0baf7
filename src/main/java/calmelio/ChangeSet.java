package calmelio;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps the information about which files changed relatively to a particular directory.
 */
final class ChangeSet {
    private static final Logger2 logger = ProviderRegistry.lookup("sc.filewatcher.changes");

    /** Files that may have been modified. */
    private final Set modifiedPaths = new HashSet();

    /** Files recorded as complete changes. */
    private final Set completePaths = new HashSet();

    private final File directory;
    private final RepositoryPath rootPath;
    private int depth;


    /**
     * Creates a new change set.
     *
     * @param directory the directory to create a change set for
     */
    public ChangeSet(File directory) {
        Preconditions.requireNonNull(directory);

        this.directory = directory;
        rootPath = RepositoryPath.parse(directory.getAbsolutePath().replace('\\', '/'));
    }

    /**
     * Gets the changes recorded to this change set since the last call to {@link #clear()}.
     *
     * @return a set of changes as instances of {@link RevisionKey}; never null
     */
    public synchronized final Set getChanges() {
        Set result = new HashSet();
        for (Iterator it = modifiedPaths.iterator(); it.hasNext();) {
            RepositoryPath path = (RepositoryPath)it.next();
            RevisionKey key = new RevisionKey(path, true);
            result.add(key);
        }

        for (Iterator it = completePaths.iterator(); it.hasNext();) {
            RepositoryPath path = (RepositoryPath)it.next();
            RevisionKey key = new RevisionKey(path, false);
            result.add(key);
        }

        return result;
    }

    /**
     * Gets the directory this change set is for.
     *
     * @return the directory; never null
     */
    public synchronized final File getDirectory() {
        return directory;
    }

    /**
     * Increments the nesting depth.
     */
    public synchronized final void incrementDepth() {
        depth++;
    }

    /**
     * Decrements the nesting depth.
     *
     * @return true if depth reaches zero, false otherwise
     */
    public synchronized final boolean decrementDepth() {
        depth--;
        if (depth == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears all changes from this change set.
     */
    public synchronized final void clear() {
        modifiedPaths.clear();
        completePaths.clear();
    }

    /**
     * Records a change on the given file into this change set.  Events of the types 4, 128 and 64
     * record the file as possibly modified, unless it is already recorded as complete; any other
     * event type records the file as complete.  Files outside the directory are ignored.
     *
     * @param fileEvent the event to record
     */
    public synchronized final void recordChange(FileEvent fileEvent) {
        RepositoryPath path = RepositoryPath.parse(fileEvent.getFile().getAbsolutePath().replace(File.separatorChar, '/'));
        RepositoryPath relative = path.relativize(rootPath);
        if (relative == null) {
            return;
        }

        int type = fileEvent.getType();
        boolean isEventModify =
                type == 4
                || type == 128
                || type == 64;

        if (isEventModify && !completePaths.contains(relative)) {
            modifiedPaths.add(relative);
            if (logger.isDebugEnabled()) {
                logger.debug("Added modified " + relative + " to changeset " + directory);
            }
        } else if (!isEventModify) {
            completePaths.add(relative);
            modifiedPaths.remove(relative);
            if (logger.isDebugEnabled()) {
                logger.debug("Added complete " + relative + " to changeset " + directory);
            }
        }
    }

    /**
     * Cancels all changes regarding the given path from this change set.  {@code path} may actually denote a
     * directory.  In this case, two modes of cancelling are possible: (A) recursively remove all files belonging to
     * the given directory, or (B) remove all files having exactly this directory path as their parent path.
     *
     * @param path the path
     * @param recursive whether to use recursive mode (A): iff true, files in multiple sub directories are removed, else
     *        no such recursive removal is done.  Option (B) is still applied if {@code recursive}.
     */
    public synchronized final void cancel(RepositoryPath path, boolean recursive) {
        if (logger.isDebugEnabled()) {
            logger.debug("Going to cancel " + path + " " + (recursive ? "recursively" : "") + " from changeset " + directory);
        }

        removeMatching(modifiedPaths, path, recursive, rootPath);
        removeMatching(completePaths, path, recursive, rootPath);

        if (logger.isDebugEnabled()) {
            logger.debug("Still keeping " + modifiedPaths + " " + completePaths);
        }
    }

    /**
     * Removes paths from a {@link Set} matching the given parameters.
     *
     * @param paths the set of paths
     * @param pathToRemove the path to remove
     * @param recursive whether to recurse
     * @param rootPath the root path (for logging)
     */
    private static void removeMatching(Set paths, RepositoryPath pathToRemove, boolean recursive, RepositoryPath rootPath) {
        for (Iterator it = paths.iterator(); it.hasNext();) {
            RepositoryPath path = (RepositoryPath)it.next();
            if (path.equals(pathToRemove)
                    || path.getParent() != null && path.getParent().equals(pathToRemove)
                    || recursive && path.relativize(pathToRemove) != null) { // (A): recursive removal
                if (logger.isDebugEnabled()) {
                    logger.debug("Cancelled directory " + path + " from changeset " + rootPath);
                }
                it.remove();
            }
        }
    }
}

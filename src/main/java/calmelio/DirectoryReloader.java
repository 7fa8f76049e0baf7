package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for scanning the filesystem to reload directories if they have been modified.
 */
public final class DirectoryReloader implements Applier {

    /** The ignore filter. */
    private final Filter ignoreFilter;

    /** Minimal interface to supply the directories to be reloaded. */
    private final SelectionSource selectionSource;

    /**  Sink for exporting entry contents. */
    private final TextWritable entriesWriter;

    /** Current settings. */
    private final PersistentSetting settings;

    /** The registered listeners. */
    private static final List listeners = new ArrayList();

    /**
     * Registers a new status monitor.
     * @param listener a monitor
     */
    public static void addListener(final StatusMonitor listener) {
        // Null is rejected here so the notification loop at the end of apply never meets a null
        // listener. The list is static, so every reloader notifies the same monitors.
        Preconditions.requireNonNull(listener);
        listeners.add(listener);
    }

    /** Comparer for file names. */
    private static final Comparer fileComparator = new FileEntryNameComparator(null);

    /** Comparator for string sorting. */
    private static final Comparator fileNameSorter = new FileNameComparator();

    /** Comparator for entries. */
    private static final Comparator entryComparator = new EntryComparator();

    /**
     * Constructs a new reloader.
     * @param ignore the global ignore filter or <code>null</code>
     * @param selectionSource the source of the directories to reload
     * @param entriesWriter the sink for exporting entry contents
     * @param settings the current settings
     */
    public DirectoryReloader(final CvsIgnore ignore, final SelectionSource selectionSource,
            final TextWritable entriesWriter, final PersistentSetting settings) {
        // Only the selection source is required. A null ignore argument becomes the empty filter
        // through toSource.
        Preconditions.requireNonNull(selectionSource);
        this.selectionSource = selectionSource;
        // The global ignore filter is loaded once, at construction.
        this.ignoreFilter = toSource(ignore);
        this.entriesWriter = entriesWriter;
        this.settings = settings;
    }

    /**
     * Will reload the given node, it's parent and children. The children are reloaded only, if they has been registered.
     * @param support the progress listener
     * @param selections the selections
     */
    public final void apply(final DoubleListener support, final Selectable selections) {
        LOG.info("Reloading started");

        // sort nodes by their path
        // this ensures reloading parent directories first
        final Collection candidates = selectionSource.getCandidates();
        // The candidates are sorted in a new list, so the source's own collection keeps its order.
        final List nodes = new ArrayList(candidates);
        // Because parents come first, a parent is in results before its children are reached, and
        // findScanRoot can then skip children already covered by a recursive scan.
        Collections.sort(nodes, new FilePathComparator(this));

        // create the map, which contain the scan roots as keys and their respective result as values
        final Map results = new HashMap();

        //
        // iterate over the scan roots and scan the sub tree
        //
        int count = 0;
        // count advances for skipped candidates too, so each candidate keeps the progress slice
        // given by its own index.
        for (final Iterator i = nodes.iterator(); i.hasNext(); count++) {
            final WorkingDirectoryNode node = (WorkingDirectoryNode) i.next();
            // Slice of the overall progress for candidate number count out of nodes.size().
            final DoubleListener listener = SubProgress.forRange(support, count, nodes.size());

            // find the scan root
            final WorkingDirectoryNode scanRoot = findScanRoot(node, results);

            // make sure, there exists a root node
            if (scanRoot == null) {
                // Null means the node or one of its ancestors was already scanned recursively in
                // this run.
                continue;
            }

            // determine, whether the node is different from the scan root
            final boolean differ = node != scanRoot;

            // update the state of the scan root itself, using the ignore filter of its parent
            scanRoot.setSource(settings);
            final WorkingDirectoryNode parent = scanRoot.getParent();
            final boolean directory = scanRoot.getFile().isDirectory();
            final DirectoryState state = scanRoot.getState();
            // A managed state (normal, root or module) counts as versioned for the scan root's
            // own state.
            final boolean versioned = state.isManaged();
            final CvsIgnore parentIgnore = parent != null ? parent.getDirectoryInfo() : null;
            // A top node without a parent gets the empty filter from toSource(null), so only the
            // global filter applies to it.
            scanRoot.updateState(directory, versioned, OrFilter.of(ignoreFilter, toSource(parentIgnore)));

            // scan the entries below the scan root
            reloadDirectory(scanRoot, listener, differ, 0);

            // remember the start node with its status
            results.put(scanRoot, selectionSource.isActive() || differ);
        }

        LOG.info("Reloading finished");

        // mark the top node of the current nodes, for later update of display
        if (nodes.size() > 0) {
            // nodes is known to be non-empty here. Only the tree reached from the first node is
            // re-marked.
            final WorkingDirectoryNode first = (WorkingDirectoryNode) nodes.iterator().next();
            final WorkingDirectoryNode top = TreeUtils.findRoot(first);
            // Flags are recomputed bottom-up over that whole tree after all scans are done.
            markRecursive(top);
        }

        //
        // update the flagged status
        //
        for (final Iterator i = listeners.iterator(); i.hasNext();) {
            final StatusMonitor listener = (StatusMonitor) i.next();
            // Every monitor gets the same map, from scan root to a Boolean that is true when the
            // root was scanned recursively.
            listener.updateStatuses(results);
        }
    }

    /**
     * Finds the best scan root. The best scan root is the next node that exists on the file system or that hasn't been
     * put on the result map to be scanned.
     * @param node the node
     * @param results the result map
     * @return a node that can be scanned or <code>null</code> if no node could be found
     */
    private static WorkingDirectoryNode findScanRoot(WorkingDirectoryNode node, final Map results) {
        // skip all non-existing nodes, out of this, use the parent node
        WorkingDirectoryNode parent = node.getParent();
        // Climb while the node's directory is gone from disk. The loop stops at the top node even
        // if that is missing too. For example, when only a exists of a/b/c, a is returned for c.
        while (parent != null && !node.getFile().isDirectory()) {
            if (LOG.isDebugEnabled()) {
                final StringBuffer buffer = new StringBuffer();
                buffer.append("not existing directory ");
                buffer.append(node.getFile().getAbsolutePath());
                buffer.append(": trying parent");
                LOG.info(buffer.toString());
            }

            node = parent;
            parent = parent.getParent();
        }

        // check, if the node or one of its parents is already scanned recursively
        boolean scanned = false;
        // Checks the node and every ancestor up to the top.
        for (WorkingDirectoryNode current = node; current != null; current = current.getParent()) {
            // Only a true value blocks a rescan. A false entry lets the same root be scanned
            // again.
            final Boolean value = (Boolean) results.get(current);
            if (value != null && value.booleanValue()) {
                if (LOG.isDebugEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append("directory ");
                    buffer.append(current.getFile().getAbsolutePath());
                    buffer.append(" already scanned recursively - don't scan again");
                    LOG.info(buffer.toString());
                }
                scanned = true;
                break;
            }
        }

        return scanned ? null : node;
    }

    /**
     * Converts the given ignore filter to a filter valid for all subsequent operations.
     * @param ignoreFilter the ignore filter
     * @return a filter
     */
    private static Filter toSource(final CvsIgnore ignoreFilter) {
        // initialize ignore filter from source
        if (ignoreFilter == null) {
            // Null becomes the empty filter, so callers can combine filters without null checks.
            return CvsIgnore.getEmpty();
        } else {
            // load() runs on every call, so a directory's ignore list is read again on each
            // reload.
            ignoreFilter.load();
            return ignoreFilter;
        }
    }

    /**
     * Reloads the given directory.
     * @param node the directory node
     * @param listener the listener
     * @param scheduled <code>true</code>, if the node is marked for update
     * @param depth the nesting depth of the node below the scan root
     */
    private void reloadDirectory(final WorkingDirectoryNode node, final DoubleListener listener, final boolean scheduled, final int depth) {
        if (LOG.isDebugEnabled()) {
            final StringBuffer buffer = new StringBuffer();
            buffer.append(" reloading directory '");
            buffer.append(node.getFile().getAbsolutePath());
            buffer.append("' (");
            buffer.append(node.getState());
            buffer.append(").");
            LOG.info(buffer.toString());
        }

        // update listener
        final String message = DialogText.appendEllipsisSpaced("Scanning directory " + node.getPath());
        listener.accept(message);

        // index the files for later lookup and their existence
        final Map files = indexByName(node.getFiles());

        // index the directories for later lookup and their existence
        final Map directories = indexByName(node.getDirectories());

        // Runs on the event thread and waits, so the model change is finished before the
        // filesystem merge starts.
        final Runnable run = new ClearListsTask(this, node);
        EdtUtils.runAndWait(run);

        // initialize ignore filter
        final Filter ignoreFilter = toSource(node.getDirectoryInfo());

        // read entries from directory (+ Entries file)
        final List directories2 = mergeEntries(node, directories, files, ignoreFilter);

        // get the directories to descend into
        final Collection selected = selectionSource.collect(node, directories2, scheduled);

        // reload the directories
        reloadEntries(selected, depth, scheduled, listener);
    }

    /**
     * Reloads the given directories.
     * @param directories the collection of directories
     * @param depth the nesting depth of the parent directory
     * @param scheduled <code>true</code>, if the directories have been scheduled for update
     * @param listener the progress listener
     */
    private void reloadEntries(final Collection directories, final int depth, final boolean scheduled,
            final DoubleListener listener) {
        //
        // update the current model
        //
        int count = 0;
        // A directory listed twice is descended into once. Its duplicate still advances count.
        final Set visited = new HashSet();
        for (final Iterator i = directories.iterator(); i.hasNext(); count++) {
            final WorkingDirectoryNode directory = (WorkingDirectoryNode) i.next();

            // check if the directory has already been visited
            if (!visited.contains(directory)) {
                // remember the state as visited
                visited.add(directory);

                // choose the next step in listener
                final DoubleListener dispatcher;
                // Only nesting depths 0 to 4 split the progress range. Deeper levels report into
                // the parent's listener unchanged.
                if (depth <= 4) {
                    dispatcher = SubProgress.forRange(listener, count, directories.size());
                } else {
                    dispatcher = listener;
                }

                // descend into the directory
                reloadDirectory(directory, dispatcher, scheduled, depth + 1);
            }

        }
        // Completes this range even when the collection was empty.
        listener.setValue(1.0);
    }

    /**
     * Lists all nodes by their name. The nodes are of type {@link FileNode}.
     * @param collection the collection to use for building this index
     * @return a <code>Map</code> used to merge changes
     */
    private static Map indexByName(final Collection collection) {

        // put all names into a map
        Map nodes = new HashMap();
        for (final Iterator i = collection.iterator(); i.hasNext();) {
            final FileNode st = (FileNode) i.next();
            // Keyed by label. With two nodes of the same label, the last one wins.
            nodes.put(st.getLabel(), st);
        }

        return nodes;
    }

    /**
     * Returns all files in the given directory except the <code>CVS</code> administration directory.
     * @param node the directory node
     * @return a <code>List</code> containing the files sorted by name
     */
    private static List listFiles(final WorkingDirectoryNode node) {
        // A node without a file yields an empty list.
        if (node.getFile() == null) {
            return Collections.EMPTY_LIST;
        }

        //
        // read the files from the file system
        //
        final List files = new ArrayList(FileUtils.listFiles(node.getFile()));
        for (final Iterator i = files.iterator(); i.hasNext();) {
            final File file = (File) i.next();
            final String path = file.getName();
            // The administration directory is dropped under any case spelling of its name.
            if (CaseFolding.areEqual(path, "CVS")) {
                if (LOG.isDebugEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(" skipping file '");
                    buffer.append(file);
                    buffer.append("'.");
                    LOG.info(buffer.toString());
                }
                i.remove();
            }
        }

        // sort the files by name
        Collections.sort(files, fileNameSorter);

        return files;
    }

    /**
     * Returns all entries for the given directory.
     * @param node the directory node
     * @return a <code>Collection</code> containing the entries
     */
    private Collection readEntries(final WorkingDirectoryNode node) {
        final File dir = node.getFile();
        if (dir == null) {
            return Collections.EMPTY_LIST;
        }

        //
        // read the checked out files
        //
        try {
            final PersistentStore store = new PersistentStore(dir);
            // When save() reports true, the entries are also exported to entriesWriter before they
            // are returned.
            if (store.save()) {
                store.export(entriesWriter);
            }
            return store.getAll();
        } catch (final FileNotFoundException e) {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("no entries file found for ");
            buffer.append(dir.getAbsolutePath());
            LOG.error(buffer.toString(), e);
        } catch (final IOException e) {
            final String buffer = "io-error reading entries";
            LOG.error(buffer, e);
        }

        return Collections.EMPTY_LIST;
    }

    /**
     * Merges the entries from the given collection.
     * @param node the directory to update
     * @param directories a map with existing directories
     * @param files a map with existing files
     * @param ignoreFilter the filter to apply on the given nodes
     * @return a list of new directories in the project trees
     */
    private List mergeEntries(final WorkingDirectoryNode node, final Map directories, final Map files,
            final Filter ignoreFilter) {
        // the list containing the new directories
        final List updatedDirectories = new ArrayList();

        // merge the file and the entries to the model
        final Filter combinedFilter = OrFilter.of(this.ignoreFilter, ignoreFilter);

        // read the files from the file system
        final List fileList = listFiles(node);

        // read the entries from the Entries file
        final Collection tmpEntries = readEntries(node);
        // Duplicates are removed and the list is sorted before merging, so each name yields at
        // most one entry.
        final List entries = mergeDuplicates(tmpEntries, fileList);

        // create model elements for directories
        // create model elements for files
        final List changedDirs = new ArrayList();
        final List changedFiles = new ArrayList();

        // create merge source between both ordered sources
        final MergeIterator mi = new MergeIterator(fileList.iterator(), entries.iterator(), fileComparator);
        while (mi.advance()) {
            // extract the file system and CVS info
            final File file = (File) mi.getLeft();
            final EntryLine entry = (EntryLine) mi.getRight();

            // The entry's name is preferred. A file without an entry uses its own name.
            final String name;
            if (entry != null) {
                name = entry.getName();
            } else {
                name = file.getName();
            }

            // The kind comes from disk when the file exists, otherwise from the Entries line.
            if (file != null ? file.isDirectory() : entry.isDirectory()) {
                // Removing the match leaves only the nodes not seen again in the map, for
                // AddListsTask.
                WorkingDirectoryNode dir = (WorkingDirectoryNode) directories.remove(name);
                if (dir == null) {
                    dir = WorkingDirectoryNode.createChild(node, file, entry);
                    // Only newly created directories are returned, and the caller may descend into
                    // them.
                    updatedDirectories.add(dir);
                }

                // update the information for the directory
                if (LOG.isDebugEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(" updating directory '");
                    buffer.append(dir.getFile().getAbsolutePath());
                    buffer.append("' (");
                    buffer.append(dir.getState());
                    buffer.append(").");
                    LOG.info(buffer.toString());
                }
                dir.setSource(this.settings);
                // The first flag means present on disk, the second means listed in Entries.
                dir.updateState(file != null, entry != null, combinedFilter);
                changedDirs.add(dir);
            } else {
                // Same removal rule as for directories: leftovers in files are the files not found
                // again.
                WorkingFileNode st = (WorkingFileNode) files.remove(name);
                if (st == null) {
                    st = WorkingFileNode.create(node, file, entry);
                }

                // update state of the file
                if (LOG.isDebugEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(" updating file '");
                    buffer.append(st.getFile().getAbsolutePath());
                    buffer.append("' (");
                    buffer.append(st.getStatus());
                    buffer.append(").");
                    LOG.info(buffer.toString());
                }
                st.update(file != null, entry, combinedFilter);
                changedFiles.add(st);
            }
        }

        // add the files and directories to the directory item
        // and handle the remaining nodes, which were not found again
        final Runnable run = new AddListsTask(this, node, changedDirs, changedFiles, files, directories);
        // The new lists and the leftover maps go to the event thread together, and the call blocks
        // until they are applied.
        EdtUtils.runAndWait(run);

        return updatedDirectories;
    }

    /**
     * Merges lines within the <code>Entries</code> file with the same name.
     * @param tmpEntries the entries to check
     * @param files the files in the current file system
     * @return the sorted entries without duplicates
     */
    private List mergeDuplicates(final Collection tmpEntries, final List files) {
        // remove entries that are already seen
        // report the problem to the log
        // and decide which of both entries to keep
        final List entries = new ArrayList(tmpEntries.size());
        for (final Iterator i = tmpEntries.iterator(); i.hasNext();) {
            final EntryLine be = (EntryLine) i.next();

            // The lookup ignores case, so "Foo" and "foo" count as duplicates. It is a linear scan
            // per entry.
            final EntryLine other = findEntryByName(be.getName(), entries);
            if (other == null) {
                entries.add(be);
                continue;
            }

            if (LOG.isInfoEnabled()) {
                final StringBuffer sb = new StringBuffer();
                sb.append(" duplicate entry found: '");
                sb.append(be.getName());
                sb.append("' and '");
                sb.append(other.getName());
                sb.append("' .");
                LOG.debug(sb.toString());
            }

            // see if we can discriminate
            final String name = findFileName(other.getName(), files);
            if (Comparisons.equalsNullSafe(name, other.getName())) {
                if (LOG.isInfoEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(" ignoring '");
                    buffer.append(be.getName());
                    buffer.append("'");
                    LOG.debug(buffer.toString());
                }
            } else {
                if (LOG.isInfoEnabled()) {
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(" ignoring '");
                    buffer.append(other.getName());
                    buffer.append("'");
                    LOG.debug(buffer.toString());
                }

                // replace with valid instance
                entries.remove(other);
                // Moving the entry to the end doesn't matter, because the sort below fixes the
                // order.
                entries.add(be);
            }
        }

        // sort the entries
        Collections.sort(entries, entryComparator);

        return entries;
    }

    /**
     * Finds the real file name within the given name ignoring any cases.
     * @param expected   the name to search for
     * @param collection the collection of files
     * @return the file name with the correct case or <code>null</code> if no file was found
     */
    private static String findFileName(final String expected, final Collection collection) {

        // look for a file in the collection with the same name
        for (final Iterator i = collection.iterator(); i.hasNext();) {
            final File file = (File) i.next();
            final String name = file.getName();
            // The first case-insensitive match is returned in the file's real spelling.
            if (CaseFolding.compare(name, expected) == 0) {
                return name;
            }
        }

        return null;
    }

    /**
     * Finds an entry in the list by its name ignoring any cases.
     * @param expected   the name of the entry
     * @param collection the collection of entries
     * @return the entry or <code>null</code> if no entry was found
     */
    private static EntryLine findEntryByName(final String expected, final Collection collection) {
        // look for an entry in the list by its name
        for (final Iterator i = collection.iterator(); i.hasNext();) {
            final EntryLine be = (EntryLine) i.next();
            if (CaseFolding.compare(be.getName(), expected) == 0) {
                return be;
            }
        }

        return null;
    }

    /**
     * Marks the given node and all its child directories recursively.
     * @param node the node
     * @return <code>true</code>, if the node or one of its child directories has changes or is a
     *         root or module
     */
    private boolean markRecursive(final WorkingDirectoryNode node) {
        boolean hasChanges = false;

        // descend the tree and mark each node
        for (final Iterator i = node.getDirectories().iterator(); i.hasNext();) {
            final WorkingDirectoryNode dir = (WorkingDirectoryNode) i.next();
            // |= doesn't short-circuit, so every child directory is visited and marked.
            hasChanges |= markRecursive(dir);
        }

        // mark this node
        node.setFlagged(hasChanges);

        // A node that is a root or module doesn't flag the node itself. It is only reported upward
        // to the parent's flag.
        return hasChanges || node.isRootOrModule();
    }

    /**
     * Adds the remaining remote-only files to the list and marks all other files as modified.
     * @param map the map from which to add
     * @param list the list to append to
     */
    static void collectAddedFiles(final DirectoryReloader reloader, final Map map, final List list) {
        // An empty map leaves the list untouched.
        if (map.isEmpty()) {
            return;
        }

        boolean added = false;
        for (final Iterator i = map.keySet().iterator(); i.hasNext();) {
            final String key = (String) i.next();
            final WorkingFileNode node = (WorkingFileNode) map.get(key);
            final LocalFileStatus state = node.getStatus();
            // Files not REMOTE_ONLY are marked modified and kept out of the list. REMOTE_ONLY
            // files are appended.
            if (state != LocalFileStatus.REMOTE_ONLY) {
                node.markModified();
            } else {
                list.add(node);
                added = true;
            }
        }

        if (added) {
            // Sorted only when something was appended.
            Collections.sort(list, CommandFactory.create());
        }
    }

    /**
     * Adds the remaining directories in the matching state to the list and marks all other directories as modified.
     * @param map the map from which to add
     * @param list the list to append to
     */
    static void collectAddedDirectories(final DirectoryReloader reloader, final Map map, final List list) {
        // An empty map leaves the list untouched.
        if (map.isEmpty()) {
            return;
        }

        boolean added = false;
        for (final Iterator i = map.keySet().iterator(); i.hasNext();) {
            final String key = (String) i.next();
            final WorkingDirectoryNode node = (WorkingDirectoryNode) map.get(key);
            final DirectoryState state = node.getState();
            // Directories not REMOVE_ONLY are marked modified. REMOVE_ONLY ones are appended.
            if (state != DirectoryState.REMOVE_ONLY) {
                node.markModified();
            } else {
                list.add(node);
                added = true;
            }
        }

        if (added) {
            Collections.sort(list, CommandFactory.create());
        }
    }

    /** Logger for this class. */
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.filesystem.reloader");
}

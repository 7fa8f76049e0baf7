/*
 * Saves and restores the change-set filter registry of a FileTreeView using a ChangeSetStore.
 * restoreSelection turns stored path strings into file nodes under a root, builds a
 * FilterRegistry, installs it on the view and refreshes the view. saveSelection turns the view's
 * registry back into relative paths and writes them to the store. rootNode and savedState are set
 * by restore and used by save and applySelection, so restore has to run first; save then clears
 * rootNode, which makes later saves do nothing until the next restore. All three methods return
 * early unless License reports a time-limited license.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TreeStateManager {

    /**
     * Listeners are kept without duplicates; addListener and removeListener enforce this.
     */
    private final Collection listeners = new ArrayList();
    private final FileTreeView owner;
    private final ChangeSetActions selectionModel;

    private WorkingDirectoryNode rootNode;
    private ChangeSetStore savedState;

    public TreeStateManager(FileTreeView owner) {
        Preconditions.requireNonNull(owner);
        this.owner = owner;
        // The selection model is built once, around a CompositeTask that refers back to this
        // manager.
        this.selectionModel = new ChangeSetActions(new CompositeTask(this));
    }


    /**
     * Returns the current selection. The {@link FilterRegistry} object
     * may change during the lifetime of the selection manager.
     *
     * @return the current selection.
     */
    public FilterRegistry getCurrentSelection() {
        return owner.getRefresher();
    }


    /**
     * Returns the selection model.
     *
     * @return the list model.
     */
    public ChangeSetActions getModel() {
        return selectionModel;
    }


    public void addListener(NoArgAction listener) {
        Preconditions.requireNonNull(listener);
        // Adding a listener that is already registered fails the check, and so does removing one
        // that is not registered.
        Preconditions.check(!listeners.contains(listener), "");
        listeners.add(listener);
    }


    public void removeListener(NoArgAction listener) {
        Preconditions.requireNonNull(listener);
        Preconditions.check(listeners.contains(listener), "");
        listeners.remove(listener);
    }


    /**
     * Restores the filter items if the license check passes.
     * @param root the root node of the dataset
     * @param store the stored change sets to load from
     */
    public void restoreSelection(WorkingDirectoryNode root, ChangeSetStore store) {
        Preconditions.requireNonNull(root);
        Preconditions.requireNonNull(store);
        EdtUtils.assertEventThread();
        if (!License.getInstance().isTimeLimited()) return;

        rootNode = root;
        savedState = store;

        FilterRegistry selection = new FilterRegistry();
        // Directories already resolved are cached by path and shared across all change sets, so
        // shared parent paths are walked only once.
        Map refMap = new HashMap();
        for (Iterator i = store.getChangeSets().iterator(); i.hasNext();) {
            PathFilterSettings filterSettings = (PathFilterSettings) i.next();
            Set entries = new HashSet();
            for (Iterator j = filterSettings.getPaths().iterator(); j.hasNext();) {
                String pathName = (String) j.next();
                RepositoryEntryPath path = RepositoryEntryPath.fromString(pathName);
                WorkingFileNode valueFile = resolveFile(path, root, refMap);
                // Stored paths that no longer match a file under root are dropped silently.
                if (valueFile != null) {
                    entries.add(valueFile);
                }
            }

            // Each stored change set becomes one registry item, even when none of its paths
            // resolved.
            selection.addItemFor(
                    filterSettings.getText(),
                    entries,
                    filterSettings.isDeleteWhenEmpty(),
                    filterSettings.isRemoveUnchangedEntries());
        }
        owner.setRefresher(selection);
        owner.refresh(false);
    }


    /**
     * Saves the filters if the license check passes.
     */
    public void saveSelection() {
        EdtUtils.assertEventThread();
        if (!License.getInstance().isTimeLimited()) return;
        // Nothing is written unless restoreSelection has run since the last save.
        if (rootNode == null) return;

        Preconditions.requireNonNull(savedState);
        FilterRegistry selection = owner.getRefresher();
        WorkingDirectoryNode root = rootNode;

        List changeSets = new ArrayList();
        for (Iterator i = selection.getItems().iterator(); i.hasNext();) {
            MessageHolder tag = (MessageHolder) i.next();
            Set entries = tag.getItems();

            Set paths = new HashSet();
            for (Iterator j = entries.iterator(); j.hasNext();) {
                WorkingFileNode file = (WorkingFileNode) j.next();
                // Paths are stored relative to the root given at restore, which is the form
                // resolveFile reads back.
                String path = TreeUtils.relativePath(file, root);
                paths.add(path);
            }

            PathFilterSettings filterSettings = new PathFilterSettings(
                    tag.getFullMessage(),
                    paths,
                    tag.isModified(),
                    tag.isLocked());
            changeSets.add(filterSettings);
        }
        savedState.setChangeSets(changeSets);
        // Clearing the root ends the restore/save pair, so a second save in a row returns early.
        rootNode = null;
    }


    /**
     * Applies the filter changes, comparing the current selection with those
     * performed before.
     */
    public void applySelection() {
        if (!License.getInstance().isTimeLimited()) return;

        // applySelection fails the check if it is called before a restore or after a save.
        Preconditions.requireNonNull(rootNode);
        owner.refresh(true);
    }


    /**
     * Finds the parent directory first, then the file by exact name among that directory's files;
     * returns null if either step fails.
     */
    private WorkingFileNode resolveFile(RepositoryEntryPath path, WorkingDirectoryNode root, Map lookup) {
        WorkingDirectoryNode dir = resolveNode(path.getParent(), root, lookup);
        if (dir == null) return null;

        String name = path.getName();
        // An empty file name fails the check instead of matching.
        Preconditions.check(name.length() > 0, "");
        for (Iterator j = dir.getFiles().iterator(); j.hasNext();) {
            WorkingFileNode file = (WorkingFileNode) j.next();
            if (name.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }


    /**
     * Works recursively from the top: a path with no parent maps to root, and each deeper level
     * matches a child directory by name. Every hit is cached in lookup, so a second path under the
     * same directory is answered straight from the map.
     */
    private WorkingDirectoryNode resolveNode(RepositoryPathBase path, WorkingDirectoryNode root, Map lookup) {
        WorkingDirectoryNode result = (WorkingDirectoryNode) lookup.get(path);
        if (result != null) {
            return result;
        }

        RepositoryPath parentPath = path.getParent();
        if (parentPath == null) {
            lookup.put(path, root);
            return root;
        }

        WorkingDirectoryNode parentDir = resolveNode(parentPath, root, lookup);
        // If any ancestor directory is missing, the whole path fails to resolve.
        if (parentDir == null) return null;

        String name = path.getName();
        Preconditions.check(name.length() > 0, "");
        for (Iterator j = parentDir.getDirectories().iterator(); j.hasNext();) {
            WorkingDirectoryNode node = (WorkingDirectoryNode) j.next();
            if (name.equals(node.getName())) {
                lookup.put(path, node);
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the live listener collection, not a copy.
     */
    static Collection getListeners(TreeStateManager manager) {
        return manager.listeners;
    }
}

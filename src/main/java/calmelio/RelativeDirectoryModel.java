/*
 * Column model that lists the working files under a selected change-set node and shows, for each
 * file, its directory path relative to that node. listValues walks either the classic directory
 * tree or the virtual change-set tree and filters files by the current ViewOptions. During the
 * walk it records each visited directory's relative path in an identity map, which formatValue
 * later reads through the file's parent. The map is cleared on every listValues call, so formatted
 * values are only valid for the latest listing.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The same instance serves as the file column and the directory lister, returned by getFileEntry
 * and getDirectoryEntry.
 */
public final class RelativeDirectoryModel extends TextOnlyColumn
        implements DocumentSource, ChoiceLister {

    // Maps each visited directory to its path relative to the listed node.
    private final Map pathNames = CustomHashMap.newIdentityMap();


    public RelativeDirectoryModel() {
        super("Relative Directory");
    }
    private ProjectSet filterSource;
    private ViewOptions filterOptions = new ViewOptions();
    private FilterRegistry ignoredSet;


    public SortableColumn getFileEntry() {
        return this;
    }


    public ChoiceLister getDirectoryEntry() {
        return this;
    }


    /**
     * Sets the options and registry for filtering.
     *
     * @param options  the set of view options.
     * @param ignoredFiles  the source of the registry, may be null.
     */
    public void setFilter(ViewOptions options, ProjectSet ignoredFiles) {
        // A null options argument falls back to a default ViewOptions, so accepts never sees null
        // options.
        this.filterOptions = (options != null) ? options : new ViewOptions();
        this.filterSource = ignoredFiles;
        // The cached registry is cleared so that accepts fetches it again from the new source when
        // it first needs it.
        this.ignoredSet = null;
    }


    private void collectNodes(WorkingDirectoryNode node, String currentPath, ChangeSetNode inputNode, Collection entries, boolean includeSubtree) {
        // The starting directory is recorded with an empty path, and each level below adds "/" and
        // the child's name.
        pathNames.put(node, currentPath);
        for (Iterator i = node.getFiles().iterator(); i.hasNext();) {
            WorkingFileNode info = (WorkingFileNode)i.next();
            if (accepts(inputNode, info)) {
                entries.add(info);
            }
        }
        if (includeSubtree) {
            for (Iterator i = node.getDirectories().iterator(); i.hasNext();) {
                WorkingDirectoryNode child = (WorkingDirectoryNode)i.next();
                String childPath = StringUtils.join(currentPath, "/", child.getName());
                collectNodes(child, childPath, inputNode, entries, true);
            }
        }
    }


    private void collectFiles(ChangeSetNode node, String currentPath, ChangeSetNode inputNode, Collection entries, boolean includeSubtree) {
        // In the virtual tree, paths are keyed by the node's virtual directory instead of the
        // change-set node itself.
        pathNames.put(node.getVirtualDirectory(), currentPath);
        for (Iterator i = node.getFiles().iterator(); i.hasNext();) {
            WorkingFileNode info = (WorkingFileNode)i.next();
            if (accepts(inputNode, info)) {
                entries.add(info);
            }
        }
        if (includeSubtree) {
            for (Iterator i = node.getChildren().iterator(); i.hasNext();) {
                ChangeSetNode child = (ChangeSetNode)i.next();
                String childPath = StringUtils.join(currentPath, "/", child.getVirtualDirectory().getName());
                collectFiles(child, childPath, inputNode, entries, true);
            }
        }
    }


    /**
     * Files that are unchanged, ignored, non-CVS, unversionable or remote-only are hidden unless
     * their view option is on; unversionable files share the ignored-files option, and every other
     * status passes this stage. Then, when assigned files are hidden and the node is not virtual,
     * a file found in the filter registry is rejected.
     */
    private boolean accepts(ChangeSetNode node, WorkingFileNode fileNode) {
        LocalFileStatus status = fileNode.getStatus();
        if (status == LocalFileStatus.UNCHANGED) {
            if (!filterOptions.getUnchanged()) {
                return false;
            }
        } else if (status == LocalFileStatus.IGNORED) {
            if (!filterOptions.getIgnoredFiles()) {
                return false;
            }
        } else if (status == LocalFileStatus.NON_CVS) {
            if (!filterOptions.getNoneCvsFiles()) {
                return false;
            }
        } else if (status == LocalFileStatus.UNVERSIONABLE) {
            if (!filterOptions.getIgnoredFiles()) {
                return false;
            }
        } else if (status == LocalFileStatus.REMOTE_ONLY) {
            if (!filterOptions.getRemoteOnly()) {
                return false;
            }
        }
        if (!filterOptions.getAssignedToChangeSet() && !node.isVirtualDirectory()) {
            if (ignoredSet == null && filterSource != null) {
                // The registry is fetched from filterSource only on first need and reused until
                // setFilter resets it.
                ignoredSet = filterSource.getFilters();
            }
            if (ignoredSet != null && ignoredSet.findItem(fileNode) != null) {
                return false;
            }
        }
        return true;
    }


    protected String formatValue(Object file) {
        return (String) pathNames.get(((WorkingFileNode) file).getParent());
    }


    public List listValues(Object node, boolean includeSubtree) {
        // The map is cleared before the null check, so even an empty listing drops the old paths.
        pathNames.clear();
        ChangeSetNode aNode = (ChangeSetNode) node;
        if (aNode == null) {
            return Collections.EMPTY_LIST;
        } else {
            ArrayList entries = new ArrayList(2000);
            // A node that is neither a classic nor a virtual directory yields an empty, mutable
            // list.
            if (aNode.isClassicDirectory()) {
                WorkingDirectoryNode dir = aNode.getClassicDirectory();
                Preconditions.requireNonNull(dir);
                collectNodes(dir, "", aNode, entries, includeSubtree);
            } else if (aNode.isVirtualDirectory()) {
                collectFiles(aNode, "", aNode, entries, includeSubtree);
            }
            return entries;
        }
    }
}

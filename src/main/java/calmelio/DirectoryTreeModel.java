/*
 * Keeps a Swing tree of directories in step with the file system. Each node's children are read on
 * demand by listFiles, which keeps only directories, drops hidden ones unless showHidden is set,
 * and sorts by name. selectDirectory walks a path down from the root, reloading each level on the
 * way, then expands, selects and scrolls to the deepest match. A suspend counter shared with the
 * tree's expansion handlers turns off their reloading and scrolling while this model changes the
 * tree itself.
 */
package calmelio;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.tree.TreePath;

public final class DirectoryTreeModel extends NodeTreeModel {

    /**
     * When true, hidden directories are listed too; changing it rebuilds the tree through refresh.
     */
    private boolean showHidden;
    /**
     * Above zero while selectDirectory drives the tree; refreshIfIdle and scrollNodeVisible then
     * do nothing.
     */
    private transient int suspendCount;

    public static DirectoryTreeModel create() {
        final FileTreeNode root = FileTreeNode.rootNode();
        return new DirectoryTreeModel(root);
    }

    private DirectoryTreeModel(final FileTreeNode root) {
        super(root);
        // A null file asks listFiles for the top level, so the root starts filled with the file
        // system roots or the single root's directories.
        root.replaceChildren(listChildNodes(null));
    }

    public final boolean isLeaf(final Object object) {
        final FileTreeNode node = (FileTreeNode) object;
        return node.getDescription() && super.isLeaf(object);
    }

    protected final void setTreeListener(final AutoscrollTree tree) {
        super.setTreeListener(tree);
        tree.addTreeWillExpandListener(new TreeWillExpandGuard(this));
        tree.addTreeExpansionListener(new TreeExpandHandler(this));
    }

    public final boolean getShowHidden() {
        return showHidden;
    }

    public final void setShowHidden(final boolean b) {
        if (showHidden == b) {
            return;
        }

        showHidden = b;
        refresh();
    }

    public final void showDirectory(final File f) {
        selectDirectory(f, true);
    }

    public final void refresh() {
        final FileTreeNode selected;
        // Selection and expansion are recorded before the sync so that the same directory can be
        // selected, and expanded again only if it was, afterwards.
        final boolean expanded = (selected = (FileTreeNode) TreeSelections.getSingleSelectedNode(getTreeListener())) != null &&
                        getTreeListener().isExpanded(selected.getPath());
        for (final Iterator iterator = new PageQueueIterator((FileTreeNode) getRootNode()); iterator.hasNext();) {
            final FileTreeNode node2;
            // Nodes without children are marked with markStale(false) before the sync runs.
            if ((node2 = (FileTreeNode) iterator.next()).getChildCount() == 0) {
                node2.markStale(false);
            }
        }
        TreeNodeSync.create(this, new FileTreeModel(this)).refresh(getRootNode(), true, null);
        if (selected != null) {
            selectDirectory(selected.getFile(), expanded);
        }
    }

    private void selectDirectory(final File file, final boolean b) {
        final String absolutePath;
        // A null or non-directory argument falls back to the working directory.
        if (file != null && file.isDirectory()) {
            absolutePath = file.getAbsolutePath();
        } else {
            absolutePath = System.getProperty("user.dir");
        }
        final String replace = absolutePath.replace(File.separatorChar, '/');
        FileTreeNode fileTreeNode3 = (FileTreeNode) getRootNode();
        this.refreshNode(fileTreeNode3);
        // With '/' as separator, "C:\Users\x" gives the tokens "C:", "Users" and "x"; "/home/a"
        // gives "home" and "a", since StringTokenizer skips the empty leading token.
        final StringTokenizer stringTokenizer = new StringTokenizer(replace, "/");
        while (stringTokenizer.hasMoreTokens()) {
            final FileTreeNode child = findChild(fileTreeNode3, stringTokenizer.nextToken());
            // The walk stops at the first name with no matching child, so the deepest existing
            // ancestor is selected.
            if (child == null) {
                break;
            }
            fileTreeNode3 = child;
            this.refreshNode(fileTreeNode3);
        }
        // Raising the counter keeps the expansion handlers from reloading or scrolling the nodes
        // just refreshed; the finally lowers it again even if a tree call throws.
        adjustSuspend(false);
        try {
            final TreePath treePath = fileTreeNode3.getPath();
            final AutoscrollTree tree;
            (tree = getTreeListener()).expandPath(b ? treePath : treePath.getParentPath());
            tree.setSelectionPath(treePath);
            tree.scrollPathToVisible(treePath);
        } finally {
            adjustSuspend(true);
        }
        // Runs after the counter is back to zero, so the scroll is not skipped.
        this.scrollNodeVisible(fileTreeNode3);
    }

    private void refreshNode(final FileTreeNode fileTreeNode) {
        fileTreeNode.replaceChildren(this.listChildNodes(fileTreeNode.getFile()));
        this.fireTreeStructureChanged(fileTreeNode.getPath());
    }

    private void scrollNodeVisible(final FileTreeNode fileTreeNode) {
        // A null bound means the path is not shown; children without bounds are skipped, and the
        // rest are joined so the node and its children scroll into view together.
        if (!isIdle()) {
            return;
        }
        final AutoscrollTree tree;
        final Rectangle pathBounds;
        if ((pathBounds = (tree = getTreeListener()).getPathBounds(fileTreeNode.getPath())) == null) {
            return;
        }
        for (final FileTreeNode fileTreeNode2 : (List<FileTreeNode>) fileTreeNode.getChildList()) {
            final Rectangle pathBounds2;
            if ((pathBounds2 = tree.getPathBounds(fileTreeNode2.getPath())) == null) {
                continue;
            }
            pathBounds.add(pathBounds2);
        }
        tree.scrollRectToVisible(pathBounds);
    }

    private boolean isIdle() {
        return this.suspendCount == 0;
    }

    // A call with false suspends scrolling until it is matched by a call with true.
    private void adjustSuspend(final boolean b) {
        if (b) {
            // The check fails when the counter is already zero.
            Preconditions.check(suspendCount > 0, "method too often called with false");
            this.suspendCount--;
            return;
        }
        this.suspendCount++;
    }

    private List listChildNodes(final File file) {
        final List listFiles;
        final ArrayList list = new ArrayList<Object>((listFiles = this.listFiles(file)).size());
        for (final File file2 : (List<File>) listFiles) {
            list.add(FileTreeNode.fromFile(file2));
        }
        return list;
    }

    private List listFiles(final File file) {
        final File[] listRoots;
        // At the top level, one root (as on Unix) is listed by its contents; several roots are
        // listed as they are.
        final List list = (file != null) ? FileUtils.listFiles(file) : (((listRoots = File.listRoots()).length == 1) ? FileUtils.listFiles(listRoots[0]) : Arrays
                        .asList(listRoots));
        final List list2 = new ArrayList<File>(list);
        // Only directories are kept, and hidden ones only when showHidden is set. The Windows top
        // level of several roots is left unfiltered, so every root stays.
        if (file != null || !PlatformInfo.isWindows() || File.listRoots().length == 1) {
            for (final Iterator iterator = list2.iterator(); iterator.hasNext();) {
                final File file2;
                if ((file2 = (File) iterator.next()).isDirectory()
                                && (this.showHidden || !FileUtils.isHiddenFile(file2))) {
                    continue;
                }
                iterator.remove();
            }
        }
        // Sorted after filtering, so children always appear in FileNameComparator order.
        Collections.sort((List<Object>) list2, new FileNameComparator());
        return list2;
    }

    private static FileTreeNode findChild(final FileTreeNode fileTreeNode, final String s) {
        for (final FileTreeNode fileTreeNode2 : (List<FileTreeNode>) fileTreeNode.getChildList()) {
            // Names are compared through CaseFolding, and the first match wins; null when none
            // matches.
            if (CaseFolding.areEqual(fileTreeNode2.getSortKey(), s)) {
                return fileTreeNode2;
            }
        }
        return null;
    }

    /**
     * Static entry points let other classes reach private members; refreshIfIdle skips the reload
     * while suspended.
     */
    static void refreshIfIdle(final DirectoryTreeModel fileTreeModel2, final FileTreeNode fileTreeNode) {
        if (fileTreeModel2.isIdle()) {
            fileTreeModel2.refreshNode(fileTreeNode);
        }
    }

    static void scrollNodeVisibleFor(final DirectoryTreeModel fileTreeModel2, final FileTreeNode fileTreeNode) {
        fileTreeModel2.scrollNodeVisible(fileTreeNode);
    }

    static List listFilesOf(final DirectoryTreeModel fileTreeModel2, final File file) {
        return fileTreeModel2.listFiles(file);
    }
}

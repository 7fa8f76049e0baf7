/*
 * Shows a project's directories as a tree of ChangeSetNode items beside a table of files. showFile
 * builds the root node, reload refreshes it, and refresh regroups each change set's files under
 * virtual directory nodes, creating missing ones through getOrCreateNode. Call order matters:
 * reload does nothing before showFile, refresh dereferences the root node and also needs
 * setRefresher, and reset clears both. selectFiles first selects a directory in the tree and then
 * selects the files in the table. showFile, reset, refresh, reload and selectFiles assert that
 * they run on the event dispatch thread.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * A view to show all files and directories for a given project.
 */
public final class FileTreeView extends TreeTablePanel
{
    /**
     * Rebuilt from the project root on each refreshNode call, and with null on reset.
     */
    private final FileTreeIndex       selectionHistory = new FileTreeIndex();
    private final PanelRegistry           context;
    private final TreeStateManager actionHandler;

    /**
     * Root of the displayed tree; null until showFile runs and again after reset.
     */
    private ChangeSetNode selectedNode;
    /**
     * Set by setRefresher and cleared by reset; getRefresher and refresh both require it to be
     * non-null.
     */
    private FilterRegistry refresher;

    /**
     * Creates a new panel.
     * @param context The registry that provides the table and shared panel.
     */
    public FileTreeView(PanelRegistry context)
    {
        // createTable runs before the super constructor receives the table, so the column
        // selection is set up on the tabs list first.
        super(createTable(context), new DirectoryTreeFormatter(), context.getSharedPanel(), new ListAdapter(new ChildListProvider()), new CommandFactory(), new NameExtractor(null));
        this.context = context;

        // Escape pressed anywhere inside the tree triggers FocusAction.
        ComponentUtils.bindActionToMap(getTree(), new FocusAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Created after super returns because it needs this view.
        actionHandler = new TreeStateManager(this);
    }

    private static SelectableList createTable(PanelRegistry context)
    {
        SelectableList panel = context.getTabs();
        // Applies the column-select setup to the shared tabs list before handing it to the panel.
        ColumnSelectTable.create(panel);
        return panel;
    }

    /**
     * Tries to select the given list of files.
     * @param files The files to select.
     * @return null if the files could be selected, an error message otherwise.
     */
    public final String selectFiles(Collection files)
    {
        // A null or empty collection fails here, which also lets commonRoot assume at least one
        // file.
        Preconditions.check(files != null && files.size() > 0, "");
        
        EdtUtils.assertEventThread();

        ChangeSetNode node = (ChangeSetNode)this.getSelectedObject();
        // The directory of the current tree selection takes part in the common-ancestor search, so
        // that when the ancestor is that same directory the tree selection is kept.
        WorkingDirectoryNode root = node != null ? node.getClassicDirectory() : null;
        // 2 is only the initial capacity; the list grows to hold every file plus the root.
        Collection choices = new ArrayList(2);
        choices.addAll(files);
        if (root != null)
        {
            choices.add(root);
        }
        
        if (isTreeEnabled())
        {
            // The common ancestor of the files and the current directory is reselected only when
            // it differs from the current directory.
            WorkingDirectoryNode common = (WorkingDirectoryNode)TreeNodes.findCommonAncestor(choices);
            if (common != root)
            {
                selectFile(common);
            }
        }
        else
        {
            // Without a tree every file must share one parent directory; for example, files in
            // src/a and src/b give null, and an error message is returned.
            root = commonRoot(files);
            if (root == null)
            {
                return "Could not select files because they are not completely visible.";
            }
            selectFile(root);
        }

        ColumnSelectTable table = getTableModel();
        // Returns false when any file is not present in the table, and the method then reports an
        // error without scrolling.
        boolean allSelected = TableSelections.selectObjects(table, files);
        if (!allSelected)
        {
            return "Could not select files because not all are visible.";
        }
        
        TableSelections.scrollToObjects(table, files);
        // Focus is requested later on the event queue, after the selection and scrolling above.
        SwingUtilities.invokeLater(new FocusRunnable(this, table));
        
        return null;
    }

    /**
     * Selects the given directory in the tree and scrolls it into view.
     * @param file The directory to select, must not be null.
     */
    public final void selectFile(WorkingDirectoryNode file)
    {
        // findTreeNode returns null when the directory cannot be reached in the current tree, and
        // the precondition then fails.
        ValueNode sel = findTreeNode(file);
        Preconditions.requireNonNull(sel);

        TreePath path = sel.getPath();
        
        getTree().setSelectionPath(path);
        getTree().scrollPathToVisible(path);
    }

    /**
     * Returns the TreeStateManager created in the constructor and changes nothing.
     */
    public final TreeStateManager updateEnabledState()
    {
        return actionHandler;
    }

    /**
     * Sets the refresher.
     * @param refresh May not be null.
     */    
    public final void setRefresher(FilterRegistry refresh)
    {
        Preconditions.requireNonNull(refresh);
        refresher = refresh;
    }

    public final FilterRegistry getRefresher()
    {
        Preconditions.requireNonNull(refresher);
        return refresher;
    }

    /**
     * Returns the registry's panel list as it stands.
     */
    public final List getSelectedFiles()
    {
        return context.getPanels();
    }
    
    public final FileTreeIndex getSelectionHistory()
    {
        return selectionHistory;
    }

    public final void showFile(WorkingDirectoryNode root, ChangeSetStore filter)
    {
        EdtUtils.assertEventThread();
        Preconditions.requireNonNull(root);
        Preconditions.requireNonNull(filter);

        // The new root node replaces any earlier one.
        selectedNode = ChangeSetNode.createRoot(root);
        
        // Children are refreshed first, so the restored selection and the display both see the
        // current directory contents.
        selectedNode.getProjectNode().refreshChildren();
        actionHandler.restoreSelection(root, filter);
        refreshNode(selectedNode, false);
        // The root must be reachable through findTreeNode, or getPath is called on null.
        getTree().expandPath(findTreeNode(root).getPath());
    }

    /** Resets the view to an empty state. */
    public final void reset()
    {
        EdtUtils.assertEventThread();
        
        // The selection is saved before the root node and refresher are dropped.
        actionHandler.saveSelection();
        refresher = null;
        selectedNode = null;
        // Passing null for both the viewer and the changes clears the shared panel's filter.
        fireStateChange(null, null);
        
        setTreeEnabled(false);
        select(null); // no selection
        selectionHistory.rebuild(null);
    }

    /** Refreshes the change sets from the refresher. */
    public final void refresh(boolean selectManual)
    {
        Preconditions.requireNonNull(refresher);
        EdtUtils.assertEventThread();
        
        // selectedNode comes from showFile; calling refresh before it, or after reset, throws
        // NullPointerException.
        WorkingDirectoryNode root = selectedNode.getProjectRoot();
        RootMatchFilter matchOnly = new RootMatchFilter(this, root);
        DelegatingFilter limitedOutline = new DelegatingFilter(this, matchOnly);
        refresher.updateColors(matchOnly, limitedOutline);
        
        ChangeSetNode node = selectedNode;
        // The children read below are those of the root after the refresher's current items are
        // set.
        node.setChangeSets(refresher.getItems());
        
        for (ChangeSetNode child : (List<ChangeSetNode>)node.getChildren())
        {
            if (child.isChangeSetNode())
            {
                Preconditions.check(child.isChangeSetNode(), "");
                // Map each virtual directory to its node
                Map dirs = CustomHashMap.newIdentityMap();
                // First pass: indexes the existing virtual directory nodes of this change set by
                // directory, using identity keys.
                for (Iterator iter = new TreeIterator(child, new ChildListProvider()); iter.hasNext();)
                {
                    ChangeSetNode virtualItem = (ChangeSetNode)iter.next();
                    Preconditions.check(virtualItem.isVirtualDirectory(), "");
                    dirs.put(virtualItem.getVirtualDirectory(), virtualItem);
                }
                
                // Group the change set's files by the node of their directory
                Map expandedFiles = CustomHashMap.newIdentityMap();
                // Second pass: puts each file into a set held by its parent directory's node,
                // creating that node and any missing ancestors; for example, files a/X and a/Y end
                // up in one set under the node for a.
                for (WorkingFileNode file : (Set<WorkingFileNode>)child.getChangeSet().getItems())
                {
                    ChangeSetNode virtualItem = getOrCreateNode(file.getParent(), dirs);
                    Set expandedFile = (Set)expandedFiles.get(virtualItem);
                    if (expandedFile == null)
                    {
                        expandedFile = new IdentityHashSet(EqualityMatcher.LOOSE);
                        expandedFiles.put(virtualItem, expandedFile);
                    }
                    expandedFile.add(file);
                }
                
                // Third pass walks the tree again, so nodes created in the second pass are
                // included; nodes without files get the empty set.
                for (Iterator iter = new TreeIterator(child, new ChildListProvider()); iter.hasNext();)
                {
                    ChangeSetNode virtualItem = (ChangeSetNode)iter.next();
                    Set fileList = (Set)expandedFiles.get(virtualItem);
                    virtualItem.setFiles(fileList != null ? fileList : Collections.EMPTY_SET);
                }
                // prune runs only after every node has its file set assigned.
                child.prune();
            }
        }
        if (selectManual)
        {
            // The view data is reset only when a manual selection is requested.
            setData(selectedNode, true, false);
        }
    }


    /** Updates the view. */
    public final void reload(boolean selectManual)
    {
        EdtUtils.assertEventThread();
        
        // Nothing is shown yet, so there is nothing to reload.
        if (selectedNode == null)
        {
            return;
        }
        
        selectedNode.getProjectNode().refreshChildren();
        // Selection is reapplied after the children refresh and before refreshNode redraws.
        actionHandler.applySelection();
        refreshNode(selectedNode, selectManual);
    }

    public final void fireStateChange(ViewOptions fixedViewer, ProjectSet directoryChanges)
    {
        context.getSharedPanel().setFilter(fixedViewer, directoryChanges);
    }

    /**
     * Walks up the parents until it finds a mapped directory, then creates nodes on the way back
     * down. For example, if only root is mapped and dir is root/a/b, node a is created and then b,
     * with two puts. A null parent before a hit means the root was never mapped, and the
     * precondition fails.
     */
    private ChangeSetNode getOrCreateNode(WorkingDirectoryNode dir, Map nodeMap)
    {
        ChangeSetNode node = (ChangeSetNode)nodeMap.get(dir);
        if (node != null)
        {
            return node;
        }

        // Map parent and create this node
        WorkingDirectoryNode parent = dir.getParent();
        Preconditions.requireNonNull(parent, "root already must have been added to map");
        
        ChangeSetNode parentNode = getOrCreateNode(parent, nodeMap);
        ChangeSetNode child = parentNode.addVirtualDirectory(dir);
        nodeMap.put(dir, child);

        return child;
    }
    
    /**
     * Resolves the parent's tree node recursively, then scans its children for the node whose
     * ChangeSetNode wraps this directory. A directory without a parent is searched under
     * getSelectedNode(). Returns null when any level is missing.
     */
    private ValueNode findTreeNode(WorkingDirectoryNode file)
    {
        Preconditions.requireNonNull(file);
        ValueNode parent = null;
        WorkingDirectoryNode ancestor = file.getParent();
        
        parent = ancestor != null ? findTreeNode(ancestor) : getSelectedNode();

        if (parent == null)
        {
            return null;
        }
        
        for (ValueNode node : (List<ValueNode>)parent.getChildList())
        {
            ChangeSetNode item = (ChangeSetNode)node.getValue();
            // Matches by identity, not by equals.
            if (item != null && item.getClassicDirectory() == file)
            {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the parent that every file shares, or null as soon as two parents differ.
     */
    private static WorkingDirectoryNode commonRoot(Collection files)
    {
        WorkingDirectoryNode parent = null;
        for (WorkingFileNode file : (Collection<WorkingFileNode>)files)
        {
            WorkingDirectoryNode newParent = file.getParent();
            if (parent == null)
            {
                parent = newParent;
            }
            else if (parent != newParent)
            {
                return null;
            }
        }
        
        return parent;
    }

    /**
     * Status is computed before the history is rebuilt and the data is set, in that order.
     */
    private void refreshNode(ChangeSetNode node, boolean selectManual)
    {
        WorkingDirectoryNode root = node.getProjectRoot();
        root.computeStatus();
        
        selectionHistory.rebuild(root);

        setData(node, selectManual, false);
    }

}

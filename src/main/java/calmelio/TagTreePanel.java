package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The tag tree of the tag browser: the branches as a tree beside a table of the tags and branches
 * of the selected branch, with a filter field, the recursive view toggle and a refresh button.
 */
final class TagTreePanel
{
    private static final TreeIconProvider ICONS = new TreeIconProvider();

    private final NodeTreeModel treeModel = new NodeTreeModel();
    private final AutoscrollTree tree = new AutoscrollTree(treeModel);
    private final FileTable table;
    private final FilteredTreeListener tags;
    private final RecursiveViewAction recursiveAction;
    private final TagTreeRefreshAction refreshAction;
    private BranchTagSplitter splitter;
    private SmartAction okButton;

    public TagTreePanel(JobLauncher callback, ResultHandler3 context)
    {
        List columns = new ArrayList();
        columns.add(new LabelIconColumn());
        columns.add(new BranchColumn());
        SelectableList model = SelectableList.create(columns, false);
        table = FileTable.create(model);
        tree.initialize();
        tree.setCellRenderer(new ChangeTreeCellRenderer(ICONS));
        tags = new FilteredTreeListener(treeModel, model, ICONS);
        table.addKeyListener(new LabelRowSearch(this, table, false));
        recursiveAction = new RecursiveViewAction(this);
        refreshAction = new TagTreeRefreshAction(this, callback, context);

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                updateOkButton();
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                updateOkButton();
            }
        });
    }

    public final void setOkButton(SmartAction okButton)
    {
        this.okButton = okButton;
        updateOkButton();
    }

    /**
     * Whether the branches of the selected branch are listed.
     */
    public final void fireBegin(BranchTagFilter filter)
    {
        tags.setFilterMatches(filter != BranchTagFilter.TAGS_ONLY);
    }

    /**
     * Whether the tags of the selected branch are listed.
     */
    public final void fireEnd(BranchTagFilter filter)
    {
        tags.setIncludeExtras(filter != BranchTagFilter.BRANCHES_ONLY);
    }

    /**
     * Shows the given tag structure in place of the one shown so far, with its head selected.
     */
    public final void fireEvent(Revision structure)
    {
        RepositoryTreeNode root = new RepositoryTreeNode(toNode(structure, null, 0));
        treeModel.setRoot(root);
        tree.setSelectionPath(root.getPath());
        tags.applyFilter();
        updateOkButton();
    }

    /**
     * The selected tag or branch of the active view, or null.
     */
    public final SignedName getResult()
    {
        if (splitter == null || splitter.isSelectionValid())
        {
            Object row = TableSelections.getSingleSelectedObject(table);
            return row != null ? ((AbstractRevisionItem)row).getSource() : null;
        }
        TreeNodeBase node = TreeSelections.getSingleSelectedNode(tree);
        return node instanceof RepositoryTreeNode
            ? ((RevisionNode)((RepositoryTreeNode)node).getRepositoryEntry()).getSource() : null;
    }

    public final JComponent buildPanel()
    {
        JToolBar branchesBar = new JToolBar();
        branchesBar.setFloatable(false);
        branchesBar.add(ActionButtonFactory.createIconButton(refreshAction));
        JToolBar tagsBar = new JToolBar();
        tagsBar.setFloatable(false);
        tagsBar.add(ActionButtonFactory.createIconButton(recursiveAction));
        tagsBar.add(tags.getComponent());
        splitter = new BranchTagSplitter(new ContextPopupMenu(tree), TableScrollPane.createWithPreferredSize(table),
            branchesBar, tagsBar);
        return splitter.getSplitPane();
    }

    /**
     * Lists the tags of the selected branch again, with or without those of its sub-branches.
     */
    public final void updateButtons()
    {
        tags.setRecursive(recursiveAction.isSelected());
        tags.applyFilter();
        updateOkButton();
    }

    private void updateOkButton()
    {
        if (okButton != null)
        {
            okButton.setEnabled(getResult() != null);
        }
    }

    /**
     * The branch of the revision as a node, with its sub-branches as child nodes and its tags as
     * entries. Marked revisions stay marked.
     */
    private static RevisionNode toNode(Revision revision, RevisionNode parent, int depth)
    {
        RevisionNode node = new RevisionNode(revision.getHandler(), parent, depth, revision.isDone());
        for (Iterator it = revision.getChildren().iterator(); it.hasNext();)
        {
            node.addChild(toNode((Revision)it.next(), node, depth + 1));
        }
        for (Iterator it = revision.getEntries().iterator(); it.hasNext();)
        {
            BranchFactory tag = (BranchFactory)it.next();
            node.addTag(new TreeEntry(tag.getHandler(), node, depth + 1, tag.isDone()));
        }
        return node;
    }

    /** The name of a tag or branch, with its icon. */
    private static final class LabelIconColumn extends ColumnIconComparator
    {
        LabelIconColumn()
        {
            super("Name");
        }

        protected final Icon getIcon2(Object value)
        {
            return value instanceof RevisionNode ? ICONS.iconFor((EntryListSource)value) : ICONS.iconFor((TagItem)value);
        }

        protected final String formatValue(Object value)
        {
            return ((Labelled)value).getLabel();
        }
    }
}

package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A panel combining a tree with a table showing the rows
 * of the selected tree node.
 */
public class TreeTablePanel {
    /** Logger for this class. */
    private static final Logger2 LOG = ProviderRegistry.lookup("q.ui.treetable");

    /**
     * This setting is static and shared by all panels. Renderers capture the value at construction
     * time.
     */
    private static NotificationListener defaultSettings = NotificationListener.DEFAULT;

    // the model of the tree
    private final NodeTreeModel treeHolder = new NodeTreeModel();

    // the source of the table
    private final RowSource treeModel;

    // the data source for the table rows
    private final ChoiceLister dataSource;

    // used when synchronizing the tree nodes
    private final ItemLookup selectionPolicy;

    // formatters for table rows and tree nodes
    private final Formatter columnMapper;
    private final Formatter rowMapper;

    // the scroll pane wrapping the tree
    private final JScrollPane treeScroll;

    // the scroll pane wrapping the table
    private final JScrollPane tableScroll;

    private final TreeViewController viewController;
    private boolean showTree = true;
    private boolean showTable = true;
    /**
     * While true, updateEnabledState() returns at once. setData() sets it around the selection of
     * row 0.
     */
    private boolean updating;
    /**
     * Passed to every TreeNodeSync that setData() creates.
     */
    private ExpansionMode sortOrder = ExpansionMode.SINGLE;
    /**
     * Stays null until setRows() first runs; while null, filterRows() returns an empty list.
     */
    private List rows;


    /**
     * <p>Constructs a TreeTablePanel.</p>
     */
    public TreeTablePanel(final List data, final NodeFormatter f1, final ChoiceLister dataSource, final ItemLookup s2, final Formatter f2, final Formatter f3) {
        // The list is wrapped in a SelectableList that is configured for the table.
        this(createRowSource(data), f1, dataSource, s2, f2, f3);
    }


    /**
     * Constructs the panel.
     *
     * @param   treeModel       the model to use for fetching table rows
     * @param   f1              the formatter for the nodes of the tree
     * @param   dataSource      the data source for the table rows
     * @param   s2              used when synchronizing the tree nodes
     */
    public TreeTablePanel(final RowSource treeModel, final NodeFormatter f1, final ChoiceLister dataSource, final ItemLookup s2, final Formatter f2, final Formatter f3) {
        super();

        // assertions
        Preconditions.requireNonNull(treeModel);
        // The table must exist, because getTableModel() casts it and the constructor installs
        // renderers on it.
        Preconditions.requireNonNull(treeModel.getTable());
        Preconditions.requireNonNull(f1);
        Preconditions.requireNonNull(dataSource);
        Preconditions.requireNonNull(f2);
        Preconditions.requireNonNull(f3);

        // initialize fields
        this.treeModel = treeModel;
        this.dataSource = dataSource;
        // s2 is not checked for null.
        this.selectionPolicy = s2;
        this.columnMapper = f2;
        this.rowMapper = f3;

        final AutoscrollTree xm;

        // create tree
        xm = new AutoscrollTree(this.treeHolder);
        xm.initialize();
        xm.setPopupEnabled(true);

        final NodeFormatter f;
        Preconditions.requireNonNull(f1);

        // create renderer for tree nodes
        if ((f = f1) instanceof SecondaryTextFormatter) {
            // SecondaryTextFormatter gets its own renderer; any other formatter goes through an adapter.
            xm.setCellRenderer(new NodeLabelProvider((SecondaryTextFormatter) f, defaultSettings));
        } else {
            xm.setCellRenderer(new NodeRendererAdapter(f1, defaultSettings));
        }

        // disallow multi selection
        xm.setSingleSelection();

        // disable tool tips
        xm.clearToolTipText();

        // add selection listener
        xm.addTreeSelectionListener(new TreeSelectionRefreshListener(this));

        // create filter field
        this.viewController = TreeViewController.create(new ChildLister(this), treeModel, "File Filter");

        // create tree scroll pane
        this.treeScroll = new ContextPopupMenu(this.treeHolder.getTreeListener());
        // Both scroll panes are 150 high; the tree is fixed at 180 wide and the table starts at
        // 300.
        ComponentUtils.setFixedSize(this.treeScroll, new Dimension(180, 150));

        final ColumnSelectTable d;

        // create table scroll pane
        d = this.getTableModel();
        this.tableScroll = TableScrollPane.createWithSize(d, new Dimension(300, 150));

        // attach the row formatter to the table
        TableRowSearch.install(d, new FormattedRowSearch(this, d, false, f2));

        // start without data
        this.setData((Object) null, true, true);
    }


    // creates the row source for the passed list
    private static SelectableList createRowSource(final List data) {
        final SelectableList rowSource;
        ColumnSelectTable.create(rowSource = SelectableList.create(data, true));
        return rowSource;
    }


    /**
     * Returns the tree.
     *
     * @return  the tree used
     */
    public final AutoscrollTree getTree() {
        return this.treeHolder.getTreeListener();
    }


    /**
     * Returns the scroll pane, which contains the tree.
     *
     * @return  the tree scroll pane
     */
    public final JScrollPane getTreeScroll() {
        return this.treeScroll;
    }


    /**
     * Returns the root value node.
     *
     * @return  the root node, or null if there is none
     */
    public final ValueNode getSelectedNode() {
        // This returns the root, not the selection. It is null while the root is a plain
        // TreeNodeBase, for example after setData(null).
        final TreeNodeBase node;

        if (!((node = this.treeHolder.getRootNode()) instanceof ValueNode)) {
            return null;
        }

        return (ValueNode) node;
    }


    /**
     * Returns the value of the root node.
     *
     * @return  the value of the root node, or null
     */
    public final Object getSelectedValue() {
        final ValueNode valueNode;

        if ((valueNode = this.getSelectedNode()) == null) {
            return null;
        }

        return valueNode.getValue();
    }


    /**
     * Shows the passed value as root of the tree.
     *
     * @param   value           the value to show
     */
    public final void select(final Object value) {
        // Always selects the data again and hides the root handles.
        this.setData(value, true, true);
    }


    /**
     * Returns the table.
     *
     * @return  the table
     */
    public final ColumnSelectTable getTableModel() {
        return (ColumnSelectTable) this.treeModel.getTable();
    }


    /**
     * Returns the scroll pane, which contains the table.
     *
     * @return  the table scroll pane
     */
    public final JScrollPane getTableScroll() {
        return this.tableScroll;
    }


    /**
     * Returns the row source.
     *
     * @return  the row source
     */
    public final RowSource getTreeModel() {
        return this.treeModel;
    }


    /**
     * Returns the flag that is passed to the data source
     * when the rows are listed.
     *
     * @return  the flag
     */
    public final boolean isTreeEnabled() {
        return this.showTree;
    }


    /**
     * Sets the flag that is passed to the data source
     * when the rows are listed.
     *
     * @param   enabled         the new flag
     */
    public final void setTreeEnabled(final boolean enabled) {
        this.showTree = enabled;
    }


    /**
     * Returns the value of the tree node currently selected.
     *
     * @return  the value of the selected tree node, or null
     */
    public final Object getSelectedObject() {
        final Object selectedComponent;
        final ValueNode valueNode;
        // Null when nothing is selected or the selection is not a ValueNode.
        if (!((selectedComponent = this.treeHolder.getTreeListener().getLastSelectedPathComponent()) instanceof ValueNode)) {
            return null;
        }
        return (valueNode = (ValueNode) selectedComponent).getValue();
    }


    /**
     * Enables or disables the table.
     *
     * @param   showTable       a flag indicating whether the table
     *                          is to be enabled or disabled
     */
    public final void setShowTable(final boolean showTable) {
        // An unchanged flag returns without recomputing the enabled state.
        if (showTable == this.showTable) {
            return;
        }

        // reflect changed state locally
        this.showTable = showTable;

        // fix all container components
        this.updateEnabledState();
    }


    /**
     * <p>Adds a listener to receive view change events.</p>
     *
     * @param   listener        the listener to add
     */
    public final void addListener(final ViewChangeListener listener) {
        this.viewController.addListener(listener);
    }


    /**
     * Shows the passed value as root of the tree.
     *
     * @param   o               the value to show
     */
    public final void select(final Object o, final boolean b1) {
        // b1 is ignored; this behaves exactly like select(Object).
        this.setData(o, true, true);
    }


    /**
     * Filters and updates the current view.
     *
     * @param   selectData      a flag indicating whether data
     *                          should be selected again if it is
     *                          the same
     */
    public final void setFiltered(final boolean selectData) {
        // get current table state
        final boolean hadTableData;
        // Read before the refresh, so focus moves to the tree only when this refresh disabled the
        // table.
        hadTableData = this.treeModel.getTable().isEnabled();

        this.refreshRows(selectData, true);

        // ensure correct focus
        if (hadTableData &&
            !this.treeModel.getTable().isEnabled() &&
            this.treeHolder.getTreeListener().isEnabled() && this.treeHolder.getTreeListener().isRootVisible()) {
            // ensure focus is on the tree
            this.treeHolder.getTreeListener().requestFocusInWindow();
        }

        // fix all container components
        this.updateEnabledState();
    }


    /**
     * Returns the filter component for this view.
     *
     * @return  the filter component
     */
    public final JComponent getFilterComponent() {
        return this.viewController.getComponent();
    }


    /**
     * Returns the filter toggle for this view.
     *
     * @return  the filter toggle
     */
    public final SmartAction getSearchAction() {
        return this.viewController.getRefreshAction();
    }


    /**
     * Reloads and applies the filter to the table.
     */
    public final void reload() {
        this.refreshRows(true, true);
    }


    /**
     * Updates the current data set of this panel.
     *
     * @param   data            the new data to display
     * @param   selectData      a flag indicating whether data
     *                          should be selected again if it is
     *                          the same
     */
    public final void setData(final Object data, final boolean selectData, final boolean hideRootHandle) {
        // A null value clears the tree and the table.
        if (data != null) {
            ValueNode valueNode;
            final Object o;
            final TreeNodeAdapter t1;

            // determine current root node
            if ((valueNode = this.getSelectedNode()) != null) {
                // An existing root is reused and its value replaced; otherwise a new root is
                // installed.
                valueNode.setValue(data);
            } else {
                valueNode = new ValueNode(data, this.rowMapper);
                this.treeHolder.setRoot(valueNode);
            }

            // show either the root handles or the root
            this.treeHolder.getTreeListener().setShowsRootHandles(!hideRootHandle);
            // hideRootHandle true shows the root without handles; false hides the root and shows
            // handles.
            this.treeHolder.getTreeListener().setRootVisible(hideRootHandle);

            // get old node selection
            o = this.getSelectedObject();

            // create node update manager
            final TreeNodeSync treeNodeSync;
            ((treeNodeSync = TreeNodeSync.create(this.treeHolder, (t1 = new TreeNodeAdapter(this.selectionPolicy, this.rowMapper)), this.sortOrder))).refresh(valueNode, true, null);

            // search selected node, if applicable
            if (o != null) {
                // The value selected before the sync is looked up again under the new root.
                final Iterator iterator = new PageQueueIterator(this.getSelectedNode());
                ValueNode treeNode = null;

                while (iterator.hasNext()) {
                    final ValueNode node;
                    // Values are compared with ==, so a value replaced by an equal but different
                    // object is not reselected.
                    if ((node = (ValueNode) iterator.next()).getValue() == o) {
                        treeNode = node;
                        break;
                    }
                }

                // Skipped when the sync already kept that value selected.
                if (treeNode != null && this.getSelectedObject() != o) {
                    // select node that already had been selected before
                    TreeSelections.selectNode(this.treeHolder.getTreeListener(), treeNode);
                }
            }

            // make sure there is a valid selection
            if (this.getSelectedObject() == null) {
                // suppress updates of the enabled state while
                // selecting the first row
                this.updating = true;

                // The flag blocks updateEnabledState() during the selection of row 0, and the
                // finally clause resets it even if setSelectionRow throws. This branch does not
                // call refreshRows() itself.
                try {
                    // update tree selection
                    this.treeHolder.getTreeListener().setSelectionRow(0);
                } finally {
                    this.updating = false;
                }
            } else {
                // update rows
                this.refreshRows(selectData, true);
            }
        } else {
            // empty list
            this.treeHolder.getTreeListener().setRootVisible(false);

            // clear tree
            final TreeNodeBase oldRoot;
            oldRoot = this.treeHolder.getRootNode();
            // The empty root is installed before the old one is disposed.
            this.treeHolder.setRoot(new TreeNodeBase());

            if (oldRoot != null) {
                // There is nothing to dispose when no root existed.
                oldRoot.dispose();
            }

            // clear table
            this.setRows(Collections.EMPTY_LIST);
        }

        // fix all container components
        this.updateEnabledState();
    }


    /**
     * Returns the filter panel.
     *
     * @return  the filter panel
     */
    public final JComponent getFilterPanel() {
        return this.viewController.getPanel();
    }


    /**
     * Synchronizes the state of the UI controls with the current
     * state of the model.
     */
    private void updateEnabledState() {
        // Must run on the event dispatch thread.
        EdtUtils.assertEventThread();

        // Deferred while setData() is selecting the first row.
        if (this.updating) {
            return;
        }

        final boolean enableTree;

        // check what needs to be activated in the UI
        enableTree = this.showTable && this.getSelectedNode() != null;

        final boolean enableTable;

        // The table is enabled only when showTable is true and there is at least one row.
        enableTable = this.showTable && this.treeModel.getRowCount() > 0 ? true : false;

        // the table may only be enabled together with the tree
        if (!enableTree && enableTable) {
            // Both depend on showTable, so this fires only if rows exist while there is no root
            // ValueNode.
            throw new AppRuntimeException("table but no tree enabled");
        }

        // check whether the enabled state of the components has
        // changed
        if (this.treeHolder.getTreeListener().isEnabled() == enableTree && this.getTableModel().isEnabled() == enableTable) {
            // nothing has changed
            TreeTablePanel.LOG.debug("ignored");

            // Leaves the components untouched when both states already match.
            return;
        }

        EdtUtils.assertEventThread();

        // enable or disable tree and table
        if (TreeTablePanel.LOG.isDebugEnabled()) {
            TreeTablePanel.LOG.debug(new StringBuffer().append("enable tree: ").append(enableTree).append(", enable table: ").append(enableTable).toString());
        }

        TreeTablePanel ph;

        // change flags of the components
        (ph = this).treeHolder.getTreeListener().setEnabled(enableTree);
        ph.getTableModel().setEnabled(enableTable);

        // update state of the filter
        ph.viewController.setEnabled(enableTree);
    }


    /**
     * <p>Refreshes the rows in the table.</p>
     *
     * @param   selectData      chooses which scroll handling is applied
     *                          after the rows have been set
     */
    private void refreshRows(final boolean selectData, final boolean filter) {
        final ScrollHandler callback;

        final List list;
        // showTree is passed on to the data source as a flag.
        list = this.dataSource.listValues(this.getSelectedObject(), this.showTree);

        // get table
        final ColumnSelectTable table;
        table = this.getTableModel();

        // selectData true uses TopScroller and false uses ScrollToTop. The callback runs after the
        // selection has been restored.
        callback = selectData ? new TopScroller(table) : new ScrollToTop(table);

        final List list1;
        // The selection is taken before the rows are replaced and applied again afterwards.
        list1 = TableSelections.getSelectedObjects(table);

        // set new rows
        this.setRows(list);

        // restore selection
        TableSelections.selectObjects(table, list1);

        callback.execute();
    }


    /**
     * Sets the passed rows as table data.
     *
     * @param   rows            the row set to apply
     */
    private void setRows(final List rows) {
        // copy contents
        this.rows = rows;

        // apply filter to fixed rows
        this.viewController.reload();
    }


    /**
     * Returns the rows of the passed panel that pass the
     * filter of the passed source.
     *
     * @return  the rows passing the filter
     */
    static List filterRows(final TreeTablePanel tree, final IconFactory source) {
        final TreeTablePanel ph1;
        final StringFilter filter;
        final IconFactory source2;

        // return an empty list immediately if there is no
        // row data available.
        if ((ph1 = tree).rows == null) {
            // Null rows mean no data has been set yet.
            return Collections.EMPTY_LIST;
        }

        // return all elements if there is no filter
        if ((filter = (source2 = source).createIcon(false, CaseFolding.caseInsensitive)) == null) {
            // return an unmodifiable view of the table rows
            return Collections.unmodifiableList(ph1.rows);
        }

        // copy all rows passing the filter
        final List result;
        // Sized for all rows, the worst case. The input order is kept.
        result = new ArrayList(ph1.rows.size());

        for (Object o : ph1.rows) {
            // The filter checks the text from columnMapper, not the row object.
            if (filter.accepts(ph1.columnMapper.format(o))) {
                result.add(o);
            }
        }

        return result;
    }
}

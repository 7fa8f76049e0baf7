/*
 * Provides a JTable for ColumnTableModel models that takes its cell renderers, editors, preferred
 * cell widths and column visibility from the model. It shows a popup menu from a PopupMenuProvider
 * on a popup trigger or the menu key, and supports drag autoscroll. Header renderers, the stored
 * column list, the column toggles and the header click forwarder are set up only by initColumns,
 * which create calls after construction. Column width and enabled changes both go through
 * scheduleRevalidate, which keeps at most one DeferredReset queued until clearPendingTask empties
 * the slot.
 */
package calmelio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A custom JTable. This class does not
 * support working with models that are not subclasses 
 * of ColumnTableModel, although subclasses can
 * change this by overriding <code>setModel</code>.
 */
public class FileTable extends JTable implements Autoscroll
{
    /**
     * Plain Delete and Insert keystrokes with no modifiers, built once in the static block below.
     */
    public static final KeyStroke DELETE_KEY;
    public static final KeyStroke INSERT_KEY;

    static
    {
        DELETE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        INSERT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
    }


    /**
     * The queued DeferredReset, or null when none is pending. Any number of width or enabled
     * changes before it runs share this single queued task.
     */
    private Runnable revalidateTask;

    private PopupMenuProvider popupSource;

    /**
     * Number of rows the preferred viewport height is sized for; the constructor sets it to 3.
     */
    private int preferredRowCount;

    /**
     * While true, the enabled state follows whether the table has rows; an explicit setEnabled
     * switches this mode off.
     */
    private boolean enabledDeferred;

    /**
     * Drag autoscroll moves the view only while this is true; it starts false.
     */
    private boolean autoscrollEnabled;

    /**
     * Columns in their initial view order, captured by initColumns, so getStoredColumn can still
     * reach a column after it has been hidden.
     */
    private TableColumn[] storedColumns;

    /**
     * True only for the duration of changeSelection, so scrollRectToVisible knows to scroll
     * vertically only.
     */
    private boolean inSelectionChange;


    /**
     * Preferred way to build the table: the constructor alone leaves header renderers, stored
     * columns, column toggles and the header click forwarder uninstalled.
     */
    public static FileTable create(ColumnTableModel modelX)
    {
        FileTable table = new FileTable(modelX);
        table.initColumns();
        return table;
    }

    /**
     * Must run on the event thread. Auto-resize is turned off so each column keeps its own width
     * and the table scrolls horizontally instead of squeezing columns.
     */
    protected  FileTable(ColumnTableModel model)
    {
        super(model);
        EdtUtils.assertEventThread();
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        preferredRowCount = 3;
        // The Apple look and feel gets the Quaqua striped style. Where the look and feel defines a
        // striped background, the grid and cell spacing are removed so the stripes are not broken
        // up.
        if (PlatformInfo.isAppleLookAndFeel())
            putClientProperty("Quaqua.Table.style", "striped");
        else if (UIManager.getColor("Table.backgroundStriped") != null)
        {
            setIntercellSpacing(new Dimension(0, 0));
            setShowGrid(false);
        }
        // Raises the row height to at least the font size so text in a row is not clipped.
        if (getFont() != null && getRowHeight() < getFont().getSize())
            setRowHeight(getFont().getSize());
        CopyRowsAction.installCopyAction(this);
    }

    /**
     * Each inset is the distance from the component edge to the visible rectangle plus the margin,
     * so the autoscroll band lies just inside the visible area. For example, with visible y 100,
     * visible height 200, component height 1000 and margin 32, top is 132 and bottom is 1000 − 100
     * − 200 + 32 = 732.
     */
    public Insets getAutoscrollInsets()
    {
        int margin = autoscrollMarginX();
        int marginY = autoscrollMarginY();
        Rectangle rectangle = getVisibleRect();
        return new Insets(rectangle.y + marginY, rectangle.x + margin, getHeight() - rectangle.y - rectangle.height + marginY, getWidth() - rectangle.x - rectangle.width + margin);
    }

    /**
     * Scrolls in one direction per call, checked in the order top, bottom, left, right. Each step
     * is one row height, including horizontal steps, and is clamped so the view stays inside the
     * component.
     */
    public void autoscroll(Point point)
    {
        if (!autoscrollEnabled)
            return;
        int autoscrollMarginX = autoscrollMarginX();
        int autoscrollMarginY = autoscrollMarginY();
        int rowHeight = getRowHeight();
        Rectangle visibleRect = getVisibleRect();
        if (point.y < visibleRect.y + autoscrollMarginY)
            visibleRect.y = Math.max(visibleRect.y - rowHeight, 0);
        else if (point.y > visibleRect.y + visibleRect.height - autoscrollMarginY)
            visibleRect.y = Math.min(visibleRect.y + rowHeight, getHeight() - visibleRect.height);
        else if (point.x < visibleRect.x + autoscrollMarginX)
            visibleRect.x = Math.max(visibleRect.x - rowHeight, 0);
        else if (point.x > visibleRect.x + visibleRect.width - autoscrollMarginX)
            visibleRect.x = Math.min(visibleRect.x + rowHeight, getWidth() - visibleRect.width);
        else
            return;
        scrollRectToVisible(visibleRect);
    }

    /**
     * Ignores every request to change focus traversal keys, so the table keeps whatever keys it
     * already has.
     */
    public void setFocusTraversalKeys(int keys, Set keystrokes)
    { }

    /**
     * Left empty so an enclosing JScrollPane does not automatically receive the header as its
     * column header or a table border; the two unconfigure counterparts stay empty to match.
     */
    protected void configureEnclosingScrollPane()
    { }

    protected void unconfigureEnclosingScrollPane()
    { }

    /**
     * No per-class default renderers exist; getCellRenderer asks the model instead.
     */
    public TableCellRenderer getDefaultRenderer(Class columnClass)
    {
        return null;
    }

    /**
     * Registers the table with the model before installing it and rejects any other model type
     * with IllegalArgumentException. JTable's constructor also calls setModel, so this check
     * applies during construction too.
     */
    public void setModel(TableModel model)
    {
        if (model instanceof ColumnTableModel)
            ((ColumnTableModel) model).setTable(this);
        else
            throw new IllegalArgumentException("Model not a QAbstractTableModel");
        super.setModel(model);
    }

    /**
     * A popup trigger never reaches super.processMouseEvent, whether or not a menu is shown. The
     * table takes focus first, then selects the clicked row unless a modifier is held, so the menu
     * applies to that row.
     */
    protected void processMouseEvent(MouseEvent event)
    {
        if (MenuUtil.isPopupTrigger(this, event))
        {
            this.requestFocusInWindow();
            // with these modifiers held the clicked row is not selected first
            int modifiersEx = PlatformInfo.isMacOs() ? InputEvent.SHIFT_MASK : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
            if ((event.getModifiers() & modifiersEx) == 0)
            {
                int row = this.rowAtPoint(event.getPoint());
                // An already-selected row leaves a multi-row selection intact; a row outside it
                // replaces the selection with that single row.
                if (row >= 0)
                    if (!this.isRowSelected(row))
                        this.setRowSelectionInterval(row, row);
            }
            // The event is consumed only when a menu was actually shown.
            if (this.showPopupAt(new Rectangle(event.getX(), event.getY(), 1, 1)))
                event.consume();
        }
        else
            super.processMouseEvent(event);
    }

    /**
     * During a selection change, the target is widened to the full width starting at x 0. Moving
     * the selection therefore scrolls only vertically and never sideways.
     */
    public void scrollRectToVisible(Rectangle rectangle)
    {
        if (inSelectionChange)
            super.scrollRectToVisible(new Rectangle(0, rectangle.y, getWidth(), rectangle.height));
        else
            super.scrollRectToVisible(rectangle);
    }

    /**
     * The flag is reset in finally, so an exception from super cannot leave scrolling stuck in
     * vertical-only mode.
     */
    public void changeSelection(int row, int column, boolean togglea, boolean extend)
    {
        inSelectionChange = true;
        try
        {
            super.changeSelection(row, column, togglea, extend);
        }
        finally
        {
            inSelectionChange = false;
        }
    }

    /**
     * Applies the state directly and ends deferred mode, so later model changes no longer override
     * it.
     */
    public final void setEnabled(boolean enabled)
    {
        applyEnabled(enabled);
        enabledDeferred = false;
    }

    /**
     * After every model change, the table is focusable only when it has rows, and in deferred mode
     * the enabled state is recomputed from the row count.
     */
    public void tableChanged(TableModelEvent tableModelEvent)
    {
        super.tableChanged(tableModelEvent);

        boolean nonEmpty = getRowCount() > 0;
        setFocusable(nonEmpty);
        refreshEnabled();
    }

    /**
     * Appends the model's string form, or "null" when there is no model.
     */
    public String toString()
    {
        return super.toString() + " " + String.valueOf(getTableModel());
    }

    public void createDefaultRenderers()
    {
        // An empty table with initial capacity 0 replaces JTable's standard renderers, in line
        // with getDefaultRenderer returning null.
        defaultRenderersByColumnClass = new Hashtable(0, .75f);
    }

    /**
     * No default editors are created; editors come from the model through getCellEditor.
     */
    public void createDefaultEditors()
    { }

    public void updateUI()
    {
        // Only installs the look and feel's UI delegate for this table.
        setUI((TableUI) UIManager.getUI(this));
    }

    protected JTableHeader createDefaultTableHeader()
    {
        return new TooltipTableHeader(getColumnModel());
    }

    /**
     * Converts the view column to its model index before asking the model, so editing still
     * targets the right column after columns are moved or hidden.
     */
    public TableCellEditor getCellEditor(int row, int column)
    {
        column = getColumnModel().getColumn(column).getModelIndex();
        ColumnTableModel model = (ColumnTableModel) getModel();
        TableCellEditor editor = model.getCellEditor(row, column);
        Preconditions.requireNonNull(editor);
        return editor;
    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        // Same view-to-model column conversion as getCellEditor; the model's renderer is returned
        // as given.
        column = getColumnModel().getColumn(column).getModelIndex();
        ColumnTableModel model = (ColumnTableModel) getModel();
        return model.getCellRenderer(row, column);
    }

    /**
     * Sets how many rows the preferred viewport height shows.
     */
    public final void setVisibleRowCount(int count)
    {
        preferredRowCount = count;
    }

    /**
     * Height is the insets plus preferredRowCount rows; width is the insets plus the preferred
     * widths of the columns in the column model. For example, 3 rows of 16 px with no insets give
     * 48, and columns of 100 and 60 give 160.
     */
    public final Dimension getPreferredScrollableViewportSize()
    {
        Insets insets = getInsets();
        int height = insets.top + insets.bottom + preferredRowCount * getRowHeight();
        int width = insets.left + insets.right;

        TableColumnModel columnModel = getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); ++i)
        {
            TableColumn column = columnModel.getColumn(i);
            width += column.getPreferredWidth();
        }
        return new Dimension(width, height);
    }

    /**
     * The renderer is sized to the cell, and the mouse point is shifted into cell coordinates
     * before the renderer is asked for its tooltip. For example, a point at (250, 40) in a cell at
     * (200, 32) becomes (50, 8). Without a renderer tooltip, the table's own tooltip text is used.
     */
    public final String getToolTipText(MouseEvent mouseEvent)
    {
        Point point = mouseEvent.getPoint();
        int column = columnAtPoint(point);
        int row = rowAtPoint(point);
        String toolTipText = null;
        if ((column >= 0) && (row >= 0))
        {
            TableCellRenderer cellRenderer = getCellRenderer(row, column);
            Component renderer = prepareRenderer(cellRenderer, row, column);
            if (renderer instanceof JComponent)
            {
                JComponent jComponent = (JComponent) renderer;
                Rectangle rectangle = getCellRect(row, column, false);
                jComponent.setBounds(rectangle);
                point.translate(-rectangle.x, -rectangle.y);
                MouseEvent me = new MouseEvent(renderer, mouseEvent.getID(), mouseEvent.getWhen(), mouseEvent.getModifiers(), point.x, point.y, mouseEvent.getClickCount(), mouseEvent.isPopupTrigger());
                toolTipText = jComponent.getToolTipText(me);
            }
        }
        if (toolTipText == null)
            toolTipText = getToolTipText();
        return toolTipText;
    }

    /**
     * When a tooltip exists over a cell, it is placed 4 px right of the cell's left edge and 4 px
     * below its bottom edge. Otherwise the default location is used.
     */
    public final Point getToolTipLocation(MouseEvent mouseEvent)
    {
        if (getToolTipText(mouseEvent) == null)
            return super.getToolTipLocation(mouseEvent);
        Point point = mouseEvent.getPoint();
        int column = columnAtPoint(point);
        int row = rowAtPoint(point);
        Point location;
        if ((column >= 0) && (row >= 0))
        {
            Rectangle rectangle = getCellRect(row, column, false);
            location = new Point(rectangle.x + 4, rectangle.y + rectangle.height + 4);
        }
        else
            location = super.getToolTipLocation(mouseEvent);
        return location;
    }

    public final Component prepareRenderer(TableCellRenderer cellRenderer, int row, int column)
    {
        Component component = super.prepareRenderer(cellRenderer, row, column);
        getTableModel();
        return component;
    }

    /**
     * Focus returns to the table once an editor is removed.
     */
    public void removeEditor()
    {
        super.removeEditor();
        requestFocusInWindow();
    }

    /**
     * Does nothing on a table with no rows or no columns.
     */
    public void selectAll()
    {
        if ((getRowCount() == 0) || (getColumnCount() == 0))
        { }
        else
            super.selectAll();
    }

    /**
     * Each time JTable rebuilds columns from the model, the styled header renderers are
     * reinstalled and widths refitted, because the new columns start without them.
     */
    public final void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        installHeaderRenderers();
    }

    public final AccessibleContext getAccessibleContext()
    {
        return null;
    }

    /**
     * The menu key opens the popup at the cell of the first selected row and selected column, but
     * only when both exist. The key event is passed on to super either way.
     */
    public final void processKeyEvent(KeyEvent event)
    {
        if (MenuUtil.isMenuKey(this, event))
        {
            int row = this.getSelectedRow();
            if (row != -1)
            {
                int column = this.getSelectedColumn();
                if (column != -1)
                {
                    Rectangle rectangle = this.getCellRect(row, column, true);
                    this.showPopupAt(rectangle);
                }
            }
        }
        super.processKeyEvent(event);
    }

    public final PopupMenuProvider getPopupSource()
    {
        return popupSource;
    }

    public final void setPopupSource(PopupMenuProvider popupSource)
    {
        this.popupSource = popupSource;
    }

    public final void setAutoscrollEnabled(boolean enabled)
    {
        autoscrollEnabled = enabled;
    }

    /**
     * Switches into deferred mode and applies the row-based state at once.
     */
    public final void setEnabledDeferred(boolean enabled)
    {
        enabledDeferred = true;
        refreshEnabled();
    }

    public final void setPreferredRowCount(int preferredRowCount)
    {
        this.preferredRowCount = preferredRowCount;
    }

    public ColumnTableModel getTableModel()
    {
        return (ColumnTableModel) getModel();
    }

    /**
     * Walks the columns from last to first, storing each one and creating a ToggleColumnAction
     * that hides it if the model marks it invisible. Each call adds another ClickForwarder to the
     * header.
     */
    public final void initColumns()
    {
        installHeaderRenderers();
        int columnCount = getColumnModel().getColumnCount();
        storedColumns = new TableColumn[columnCount];
        int i = columnCount;
        // Going backwards means hiding column i shifts only the columns after it, so the lower
        // indices still to be visited stay valid.
        while (i-- != 0)
        {
            TableColumn column = getColumnModel().getColumn(i);
            storedColumns[i] = column;
            ToggleColumnAction action = new ToggleColumnAction(this, column);
            // The array slot is filled before any hiding, so hidden columns stay reachable through
            // getStoredColumn.
            if (!getTableModel().isColumnVisible(i))
                action.hideColumn();
        }
        // Only row selection is allowed.
        setColumnSelectionAllowed(false);
        JTableHeader header = getTableHeader();
        MouseListener forwarder = new ClickForwarder(this);
        header.addMouseListener(forwarder);
    }

    public final TableColumn getStoredColumn(int index)
    {
        return storedColumns[index];
    }

    /**
     * A keystroke is bound only while the table has focus, replacing any earlier action on the
     * same keystroke. Actions without a keystroke are ignored.
     */
    public final void registerShortcut(SmartAction action)
    {
        KeyStroke keyStroke = action.getKeyStroke();
        if (keyStroke == null)
            return;
        unregisterKeyboardAction(keyStroke);
        registerKeyboardAction(action, keyStroke, WHEN_FOCUSED);
    }

    /**
     * Fits every column currently in the column model, so hidden columns are skipped.
     */
    public final void sizeAllColumnsToContent()
    {
        if (!DebugStrings.isNotDebugUtils())
            EdtUtils.assertEventThread();
        Enumeration columns = getColumnModel().getColumns();
        while (columns.hasMoreElements())
        {
            TableColumn column = (TableColumn) columns.nextElement();
            sizeColumnToContent(column);
        }
    }

    public final void sizeAllColumnsToVisible()
    {
        if (!DebugStrings.isNotDebugUtils())
            EdtUtils.assertEventThread();
        Enumeration columns = getColumnModel().getColumns();
        while (columns.hasMoreElements())
        {
            TableColumn column = (TableColumn) columns.nextElement();
            sizeColumnToVisibleContent(column);
        }
    }

    /**
     * Width is the larger of the header width and the widest cell over all rows (at least 10),
     * plus the column margin. For example, header 40, widest cell 85 and margin 1 give 86; an
     * empty table gives max(header, 10) + margin.
     */
    public final void sizeColumnToContent(TableColumn column)
    {
        EdtUtils.assertEventThread();
        if (column == null)
            return;
        int modelIndex = column.getModelIndex();
        int maxWidth = 10;
        ColumnTableModel model = getTableModel();
        int rowCount = getRowCount();
        int row = rowCount;
        while (row-- != 0)
            maxWidth = Math.max(maxWidth, model.getCellPreferredWidth(row, modelIndex));
        int preferredWidth = Math.max(getHeaderPreferredWidth(column), maxWidth);
        preferredWidth += getColumnModel().getColumnMargin();
        setColumnWidth(column, preferredWidth);
    }

    /**
     * Measures only the rows inside the visible rectangle and only ever widens the column, never
     * shrinks it.
     */
    public final void sizeColumnToVisibleContent(TableColumn column)
    {
        EdtUtils.assertEventThread();
        if (column == null)
            return;

        Rectangle visibleRect = getVisibleRect();
        // firstRow falls back to 0 when no row sits at the top of the visible area.
        int firstRow = rowAtPoint(new Point(0, visibleRect.y));
        if (firstRow == -1)
            firstRow = 0;
        // lastRow is exclusive. When no row lies at the bottom point, rowAtPoint returns -1,
        // lastRow becomes 0, and only the header width and the 10-pixel floor count.
        int lastRow = Math.min(getRowCount(), rowAtPoint(new Point(0, visibleRect.y + visibleRect.height - 1)) + 1);
        int modelIndex = column.getModelIndex();
        ColumnTableModel model = (ColumnTableModel) getModel();
        int maxWidth = 10;
        int row = firstRow;
        while (row < lastRow)
        {
            maxWidth = Math.max(maxWidth, model.getCellPreferredWidth(row, modelIndex));
            ++row;
        }
        int preferredWidth = Math.max(getHeaderPreferredWidth(column), maxWidth);
        preferredWidth += getColumnModel().getColumnMargin();
        if (column.getWidth() < preferredWidth)
            setColumnWidth(column, preferredWidth);
    }

    /**
     * Called once per column by installHeaderRenderers, so each column gets its own renderer
     * instance; subclasses may override it to supply another one.
     */
    protected TableCellRenderer createHeaderRenderer()
    {
        return new StyledHeaderRenderer();
    }

    /**
     * Treats a point within 3 px of a column border as a border hit. Near the right edge it acts
     * on the column under the point; near the left edge it acts on the previous column, unless the
     * point is in column 0. The method returns false only when the table is enabled, not editing
     * and the point is not near a border.
     */
    protected boolean handleBorderMouse(MouseEvent mouseEvent)
    {
        if (isEnabled() && !isEditing())
        {
            TableColumnModel model = getColumnModel();
            int index = model.getColumnIndexAtX(mouseEvent.getX());
            if (model.getColumnIndexAtX(mouseEvent.getX() + 3) != index)
            {
                handleHeaderDoubleClick(mouseEvent, model, index);
                return true;
            }
            else if (model.getColumnIndexAtX(mouseEvent.getX() - 3) != index)
            {
                if (index > 0)
                    handleHeaderDoubleClick(mouseEvent, model, index - 1);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Twice the row height, at least 20, capped at a third of the width. For example, row height
     * 16 and width 300 give max(32, 20) = 32 and min(32, 100) = 32.
     */
    private int autoscrollMarginX()
    {
        return Math.min(Math.max(2 * getRowHeight(), 20), getWidth() / 3);
    }

    private int autoscrollMarginY()
    {
        return Math.min(Math.max(2 * getRowHeight(), 20), getHeight() / 3);
    }

    /**
     * Only clicks with a count above 1 resize; Shift fits the visible rows only, and no modifier
     * fits all rows.
     */
    private void handleHeaderDoubleClick(MouseEvent mouseEvent, TableColumnModel columnModel, int columnIndex)
    {
        if (mouseEvent.getClickCount() <= 1)
            return;
        TableColumn column = columnModel.getColumn(columnIndex);
        if (mouseEvent.isShiftDown())
            sizeColumnToVisibleContent(column);
        else
            sizeColumnToContent(column);
    }

    /**
     * Sets both the preferred and the current width, then queues a single deferred revalidate.
     */
    private void setColumnWidth(TableColumn column, int width)
    {
        column.setPreferredWidth(width);
        column.setWidth(width);
        scheduleRevalidate();
    }

    /**
     * Needs the header renderer installed by installHeaderRenderers, and measures it with row 0
     * and the model column index.
     */
    private int getHeaderPreferredWidth(TableColumn column)
    {
        int modelIndex = column.getModelIndex();
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        Object headerValue = column.getHeaderValue();
        Component component = headerRenderer.getTableCellRendererComponent(this, headerValue, false, false, 0, modelIndex);
        Dimension preferredSize = component.getPreferredSize();
        return preferredSize.width;
    }

    /**
     * Ends by fitting every column to its content, so installing renderers also resets column
     * widths.
     */
    private void installHeaderRenderers()
    {
        TableColumnModel columnModel = getColumnModel();
        int columnCount = columnModel.getColumnCount();
        int column = columnCount;
        while (column-- != 0)
        {
            TableCellRenderer headerRenderer = createHeaderRenderer();
            columnModel.getColumn(column).setHeaderRenderer(headerRenderer);
        }
        sizeAllColumnsToContent();
    }

    /**
     * Returns false without showing anything when there is no provider, the provider has no menu,
     * or the target rectangle is outside the visible area. Otherwise the menu opens at the
     * rectangle's top-left corner.
     */
    private boolean showPopupAt(Rectangle rect)
    {
        if (popupSource == null)
            return false;
        JPopupMenu popupMenu = popupSource.getPopupMenu();
        if (popupMenu == null)
            return false;
        Rectangle visibleRect = getVisibleRect();
        if (!visibleRect.intersects(rect))
            return false;
        popupMenu.show(this, rect.x, rect.y);
        return true;
    }

    private void applyEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        scheduleRevalidate();
    }

    /**
     * Acts only in deferred mode, where the table is enabled exactly when it has at least one row.
     */
    private void refreshEnabled()
    {
        if (enabledDeferred)
            applyEnabled(getRowCount() > 0);
    }

    /**
     * A new DeferredReset is queued only when the slot is empty; the slot stays filled until
     * clearPendingTask resets it.
     */
    private void scheduleRevalidate()
    {
        if (revalidateTask == null)
        {
            revalidateTask = new DeferredReset(this);
            SwingUtilities.invokeLater(revalidateTask);
        }
    }

    /**
     * Revalidates and repaints the header, then the table. It does nothing at all when the table
     * has no header.
     */
    static void refreshHeader(FileTable table)
    {
        if (table.getTableHeader() == null)
            return;
        table.getTableHeader().revalidate();
        table.getTableHeader().repaint();
        table.revalidate();
        table.repaint();
    }

    /**
     * Empties the pending slot so the next width or enabled change queues a fresh DeferredReset;
     * it always returns null.
     */
    static Runnable clearPendingTask(FileTable table, Runnable task)
    {
        table.revalidateTask = null;
        return null;
    }

}

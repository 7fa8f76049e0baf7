/*
 * Swing table-header UI delegate that paints only the header cells within the clip rectangle,
 * stamping each cell's renderer component through a shared CellRendererPane. installUI must run
 * before anything else: it stores the header, adds the renderer pane as a child, installs colours
 * and font, and attaches a HeaderMouseHandler that is given this instance. uninstallUI detaches
 * these again and clears the fields. A column being dragged is skipped in the normal pass and
 * painted last, shifted by the drag distance over a cleared slot. The minimum, preferred and
 * maximum sizes sum the matching column widths in a long, clamp them to the int range, and take
 * the tallest header renderer as the height.
 */
package calmelio;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ColumnHeaderUI extends TableHeaderUI
{
    /**
     * One cursor shared by every instance and returned by getResizeCursor.
     */
    private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    /**
     * Set by installUI and cleared by uninstallUI; every paint and size method dereferences it, so
     * none may run while the UI is uninstalled.
     */
    protected JTableHeader table;

    /**
     * Renderer components are painted through this pane rather than added to the header; paint
     * empties it at the end.
     */
    private CellRendererPane rendererPane;

    private MouseInputListener mouseHandler;

    public static ComponentUI createUI(JComponent component) {
        // A fresh delegate for each component, because the fields hold per-header state.
        return new ColumnHeaderUI();
    }

    public final void installUI(JComponent component) {
        table = (JTableHeader)component;
        rendererPane = new CellRendererPane();
        // The pane is added as a child of the header so that renderer components stamped through
        // it have a parent while they paint.
        table.add(rendererPane);
        installDefaults();
        installListeners();
    }

    private void installDefaults() {
        LookAndFeel.installColorsAndFont(table, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
    }

    private void installListeners() {
        mouseHandler = new HeaderMouseHandler(this);
        table.addMouseListener(mouseHandler);
        table.addMouseMotionListener(mouseHandler);
    }

    public final void uninstallUI(JComponent component) {
        // Listeners are removed first because uninstallListeners still needs the header, which is
        // nulled afterwards.
        uninstallListeners();
        table.remove(rendererPane);
        rendererPane = null;
        table = null;
    }

    private void uninstallListeners() {
        table.removeMouseListener(mouseHandler);
        table.removeMouseMotionListener(mouseHandler);
        mouseHandler = null;
    }

    public final void paint(Graphics graphics, JComponent component) {
        // With no columns there is nothing to paint, and later calls such as getHeaderRect(0)
        // would have no column to refer to.
        if (table.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        boolean leftToRight = table.getComponentOrientation().isLeftToRight();
        Rectangle clip = graphics.getClipBounds();
        Point clipLeft = clip.getLocation();
        // The right edge is the last pixel inside the clip; for example, a clip with x 10 and
        // width 100 gives x 109.
        Point clipRight = new Point(clip.x + clip.width - 1, clip.y);
        TableColumnModel columnModel = table.getColumnModel();
        // In right-to-left orientation, the lowest column index sits at the right edge, so the two
        // probe points swap roles.
        int firstColumn = table.columnAtPoint(leftToRight ? clipLeft : clipRight);
        int lastColumn = table.columnAtPoint(leftToRight ? clipRight : clipLeft);
        // columnAtPoint gives -1 when the point lies outside every column; the missing end then
        // defaults to the first or last column index.
        if (firstColumn == -1) {
            firstColumn = 0;
        }
        if (lastColumn == -1) {
            lastColumn = columnModel.getColumnCount() - 1;
            // paint the cell border over the empty area behind the last column
            Border border;
            if ((border = UIManager.getBorder("TableHeader.cellBorder")) != null) {
                Rectangle lastRect;
                int emptyX = (lastRect = table.getHeaderRect(lastColumn)).x + lastRect.width;
                int emptyWidth;
                // The filler is painted only when the header is wider than its columns; for
                // example, a header 500 wide whose last column ends at 420 gets an 80-pixel strip.
                if ((emptyWidth = table.getWidth() - emptyX) > 0) {
                    border.paintBorder(table, graphics, emptyX, 0, emptyWidth, table.getHeight());
                }
            }
        }
        TableColumn draggedColumn = table.getDraggedColumn();
        int columnMargin = columnModel.getColumnMargin();
        // Starts at the first visible column's rectangle and is then moved column by column
        // instead of asking for each rectangle again.
        Rectangle cellRect = table.getHeaderRect(firstColumn);
        TableColumn column;
        if (leftToRight) {
            for (int index = firstColumn; index <= lastColumn; index++) {
                // The margin is taken off the painted width and added back when stepping x, so
                // each cell starts on its column boundary; for example, width 75 with margin 1
                // paints 74 and then advances by 75.
                cellRect.width = (column = columnModel.getColumn(index)).getWidth() - columnMargin;
                if (column != draggedColumn) {
                    paintHeaderCell(graphics, cellRect, index);
                }
                cellRect.x += cellRect.width + columnMargin;
            }
        }
        else {
            // Right-to-left: the first column's rectangle is narrowed and shifted right by the
            // margin, and each later column is then placed to the left of the previous one.
            if ((column = columnModel.getColumn(firstColumn)) != draggedColumn) {
                cellRect.width = column.getWidth() - columnMargin;
                cellRect.x += columnMargin;
                paintHeaderCell(graphics, cellRect, firstColumn);
            }
            for (int index = firstColumn + 1; index <= lastColumn; index++) {
                cellRect.width = (column = columnModel.getColumn(index)).getWidth() - columnMargin;
                cellRect.x -= cellRect.width + columnMargin;
                if (column != draggedColumn) {
                    paintHeaderCell(graphics, cellRect, index);
                }
            }
        }
        // The dragged column is painted after all others so it lies on top. Its home slot is
        // filled with the parent's background, and the cell is drawn again at the drag offset on
        // the header's background.
        if (draggedColumn != null) {
            int draggedIndex = getColumnIndex(draggedColumn);
            Rectangle draggedRect = table.getHeaderRect(draggedIndex);
            graphics.setColor(table.getParent().getBackground());
            graphics.fillRect(draggedRect.x, draggedRect.y, draggedRect.width, draggedRect.height);
            draggedRect.x += table.getDraggedDistance();
            graphics.setColor(table.getBackground());
            graphics.fillRect(draggedRect.x, draggedRect.y, draggedRect.width, draggedRect.height);
            paintHeaderCell(graphics, draggedRect, draggedIndex);
        }
        // Drops the renderer components that were stamped, so they do not stay attached to the
        // pane.
        rendererPane.removeAll();
    }

    private Component getHeaderComponent(int columnIndex) {
        TableColumn column;
        TableCellRenderer renderer;
        // A column's own header renderer is preferred; otherwise the header's default renderer is
        // used.
        if ((renderer = (column = table.getColumnModel().getColumn(columnIndex)).getHeaderRenderer()) == null) {
            renderer = table.getDefaultRenderer();
        }
        // Header cells are rendered as not selected and not focused, with row -1.
        return renderer.getTableCellRendererComponent(table.getTable(), column.getHeaderValue(), false, false, -1, columnIndex);
    }

    private void paintHeaderCell(Graphics graphics, Rectangle cellRect, int columnIndex) {
        Component component = getHeaderComponent(columnIndex);
        rendererPane.paintComponent(graphics, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    private int getColumnIndex(TableColumn column) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int index = 0; index < columnModel.getColumnCount(); index++) {
            if (columnModel.getColumn(index) == column) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the tallest preferred height among the header components. Columns with their own
     * renderer are always measured. For example, default columns of height 20 followed by a custom
     * column of 24 give 24, with only the first default column measured.
     */
    private int getHeaderHeight() {
        int height = 0;
        boolean hasDefaultHeight = false;
        TableColumnModel columnModel = table.getColumnModel();
        for (int index = 0; index < columnModel.getColumnCount(); index++) {
            TableColumn column;
            // the default renderer is measured only until it has given a height
            if (((column = columnModel.getColumn(index)).getHeaderRenderer() != null) || !hasDefaultHeight) {
                Component component = getHeaderComponent(index);
                int componentHeight = component.getPreferredSize().height;
                height = Math.max(height, componentHeight);
                if ((column.getHeaderRenderer() == null) && (componentHeight > 0)) {
                    hasDefaultHeight = true;
                }
            }
        }
        return height;
    }

    private Dimension createHeaderSize(long width) {
        // A long sum can pass the int range; for example, two columns left at Swing's default
        // maximum width of Integer.MAX_VALUE sum to 4294967294, which is clamped here before the
        // cast.
        if (width > 2147483647L) {
            width = 2147483647L;
        }
        return new Dimension((int)width, getHeaderHeight());
    }

    /**
     * Sums the minimum column widths; the height comes from getHeaderHeight through
     * createHeaderSize.
     */
    public final Dimension getMinimumSize(JComponent component) {
        long width = 0L;
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            width += ((TableColumn)columns.nextElement()).getMinWidth();
        }
        return createHeaderSize(width);
    }

    public final Dimension getPreferredSize(JComponent component) {
        long width = 0L;
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            width += ((TableColumn)columns.nextElement()).getPreferredWidth();
        }
        return createHeaderSize(width);
    }

    /**
     * Summing maximum widths is the case most likely to need the clamp in createHeaderSize.
     */
    public final Dimension getMaximumSize(JComponent component) {
        long width = 0L;
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            width += ((TableColumn)columns.nextElement()).getMaxWidth();
        }
        return createHeaderSize(width);
    }

    static Cursor getResizeCursor() {
        return resizeCursor;
    }

    /**
     * Static access to the private getColumnIndex for other classes in the package; it returns -1
     * when the column is not in the model.
     */
    static int columnIndexOf(ColumnHeaderUI ui, TableColumn column) {
        return ui.getColumnIndex(column);
    }
}

package calmelio;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Mouse handler to slide columns and adjust column widths.
 */
public final class HeaderMouseHandler implements MouseInputListener {
    private ColumnHeaderUI header;

    /**
     * the differences between dragged/resized columns and
     * the mouse pointer current location.
     */
    private int dragOrigin;

    /**
     * Creates a new header mouse handler.
     *
     * @param header table column header
     */
    public HeaderMouseHandler(ColumnHeaderUI header) {
        this.header = header;
    }

    /**
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent e) {
        // ignore
    }

    /**
     * Checks whether table column width can be resized. Number of column, table resizing settings
     * and column's resizing settings are taken into account.
     *
     * @param column column to check
     * @return <CODE>true</CODE> if the column can be resized, <CODE>false</CODE> otherwise
     */
    private boolean canResizeColumn(TableColumn column) {
        // there is no column for mouse pointer
        if (column == null) {
            return false;
        }

        // if table auto resize is on, the last column cannot be resized.
        int viewColumnIndex = TableSelections.convertToViewColumn(header.table.getTable(), column.getModelIndex());
        boolean lastColumn = viewColumnIndex + 1 == header.table.getTable().getColumnModel().getColumnCount();

        if (header.table.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF && lastColumn) {
            return false;
        }

        // otherwise, resizing is allowed if table and column are set to be resizable
        return column != null && header.table.getResizingAllowed() && column.getResizable();
    }

    /**
     * Finds the column for which header width might resized.
     *
     * @param p mouse cursor position
     * @param column column index
     * @return column that might be resized or <CODE>null</CODE> when no column can be modified
     */
    private TableColumn findResizeTarget(Point p, int column) {
        if (column == -1) {
            return null;
        }

        Rectangle r = header.table.getHeaderRect(column);
        r.grow(-3, 0);

        if (r.contains(p)) {
            return null;
        }

        int midPoint = r.x + r.width / 2;
        int columnIndex;

        if (header.table.getComponentOrientation().isLeftToRight()) {
            columnIndex = (p.x < midPoint) ? column - 1 : column;
        } else {
            columnIndex = (p.x < midPoint) ? column : column - 1;
        }

        if (columnIndex == -1) {
            return null;
        }

        return header.table.getColumnModel().getColumn(columnIndex);
    }

    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e) {
        header.table.setDraggedColumn(null);
        header.table.setResizingColumn(null);
        header.table.setDraggedDistance(0);

        Point p = e.getPoint();
        TableColumnModel columnModel = header.table.getColumnModel();

        // if column width might be resized...
        int column = header.table.columnAtPoint(p);

        if (column != -1) {
            TableColumn targetColumn = findResizeTarget(p, column);

            if (canResizeColumn(targetColumn)) {
                header.table.setResizingColumn(targetColumn);

                if (header.table.getComponentOrientation().isLeftToRight()) {
                    dragOrigin = p.x - targetColumn.getWidth();
                } else {
                    dragOrigin = p.x + targetColumn.getWidth();
                }
            } else if (header.table.getReorderingAllowed()) {
                // ... or it might be slide to another position
                TableColumn draggedColumn = columnModel.getColumn(column);
                header.table.setDraggedColumn(draggedColumn);
                dragOrigin = p.x;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        int column = header.table.columnAtPoint(p);

        TableColumn targetColumn = findResizeTarget(p, column);

        if (canResizeColumn(targetColumn)) {
            header.table.setCursor(ColumnHeaderUI.getResizeCursor());
        } else {
            header.table.setCursor(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseEntered(MouseEvent e) {
        // ignore
    }

    /**
     * {@inheritDoc}
     */
    public void mouseExited(MouseEvent e) {
        // ignore
    }

    /**
     * Slides dragged header column if necessary. Also the distance between source position
     * and destination position can be modified.
     *
     * @param distance dragged distance
     * @param srcColumnIndex source index
     */
    private void slideDraggedColumn(int distance, int srcColumnIndex) {
        header.table.setDraggedDistance(distance);

        // if there is a dragged column...
        if (srcColumnIndex != -1) {
            // ... move it onto its own position so listeners are notified
            header.table.getColumnModel().moveColumn(srcColumnIndex, srcColumnIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();

        TableColumn resizingColumn = header.table.getResizingColumn();
        TableColumn draggedColumn = header.table.getDraggedColumn();
        boolean ltr = header.table.getComponentOrientation().isLeftToRight();

        // Resizing column
        if (resizingColumn != null) {
            int oldWidth = resizingColumn.getWidth();
            int newWidth;

            if (ltr) {
                newWidth = x - dragOrigin;
            } else {
                newWidth = dragOrigin - x;
            }

            resizingColumn.setWidth(newWidth);

            // Adjust the scroll panel
            Container container;

            if ((header.table.getParent() == null)
                    || ((container = header.table.getParent().getParent()) == null)
                    || !(container instanceof JScrollPane)) {
                return;
            }

            if (!container.getComponentOrientation().isLeftToRight() && !ltr) {
                JTable table = header.table.getTable();

                if (table != null) {
                    JViewport viewport = ((JScrollPane)container).getViewport();
                    int viewportWidth = viewport.getWidth();
                    int diff = newWidth - oldWidth;
                    int newHeaderWidth = table.getWidth() + diff;

                    // Resize a table
                    Dimension tableSize = table.getSize();
                    tableSize.width += diff;
                    table.setSize(tableSize);

                    // If this table is in AUTO_RESIZE_OFF mode
                    // and has a horizontal scrollbar, we need to update
                    // a view's position.
                    if ((newHeaderWidth >= viewportWidth)
                            && (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF)) {
                        Point p = viewport.getViewPosition();
                        p.x = Math.max(0, Math.min(newHeaderWidth - viewportWidth, p.x + diff));
                        viewport.setViewPosition(p);

                        // Update dragOrigin to keep the column position.
                        dragOrigin += diff;
                    }
                }
            }

            return;
        }

        // Dragging Column
        if (draggedColumn != null) {
            TableColumnModel columnModel = header.table.getColumnModel();
            int dragDistance = x - dragOrigin;
            int direction = (dragDistance < 0) ? -1 : 1;
            int sourceColumnIndex = ColumnHeaderUI.columnIndexOf(header, draggedColumn);
            int destColumnIndex = sourceColumnIndex + (ltr ? direction : -direction);

            // If the destination index is out of range, we don't move columns
            // nor modify offset.
            if ((destColumnIndex < 0) || (destColumnIndex >= columnModel.getColumnCount())) {
                slideDraggedColumn(dragDistance, sourceColumnIndex);

                return;
            }

            TableColumn nextColumn = columnModel.getColumn(destColumnIndex);
            int widthNext = nextColumn.getWidth();

            if (Math.abs(dragDistance) > (widthNext / 2)) {
                dragOrigin += (direction * widthNext);
                dragDistance = dragDistance - (direction * widthNext);
                header.table.setDraggedDistance(dragDistance);
                columnModel.moveColumn(sourceColumnIndex, destColumnIndex);

                return;
            }

            slideDraggedColumn(dragDistance, sourceColumnIndex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e) {
        // stop header position modification
        int dragged = ColumnHeaderUI.columnIndexOf(header, header.table.getDraggedColumn());
        slideDraggedColumn(0, dragged);

        header.table.setResizingColumn(null);
        header.table.setDraggedColumn(null);
    }
}

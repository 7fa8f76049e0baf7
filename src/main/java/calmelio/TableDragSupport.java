package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.AlphaComposite;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class TableDragSupport {

    /**
     * Does nothing below Java 1.5. The instance is reachable through the FileDragListener that it
     * registers.
     */
    public static void install(FileTable table, int actions, TaggingMarker source) {
        if(JavaVersion.isAtLeast15())
            new TableDragSupport(table, source, 2);
    }

    private final FileTable table;
    private final TaggingMarker dragSource;

    private TableDragSupport(FileTable table, TaggingMarker source, int actions) {
        
        this.table = Preconditions.requireNonNull(table);
        dragSource = Preconditions.requireNonNull(source);
        
        DragAndDropSupport.enableDragTable(table);
        DragAndDropSupport.addMouseHandler((JComponent)table);
        
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table, actions, new FileDragListener(this));
    }

    // Drag location and Offset relative to origin
    private Image createDragImage(final Point dragLocation, final int[] rows, final int column,
                                  final Point dragOffset) {
        
        // count rows and row height to create the image
        int rowHeight = table.getRowHeight();
        // The row height is a divisor just below and must be positive.
        Preconditions.check(rowHeight > 0, "");
        // Caps the painted rows at what fits in the parent's height, e.g. 200 / 16 = 12 rows out
        // of 30 selected.
        int rc = Math.min(rows.length, table.getParent().getHeight() / rowHeight);
        
        Dimension dimension = new Dimension(0, rc * rowHeight);

        // compute width
        for(int i = 0; i < rc; i++) {
          Component comp = getCellComponent(rows[i], column);
          // The image is as wide as the widest preferred width among the painted cells.
          dimension.width = Math.max(dimension.width, comp.getPreferredSize().width);
        }

        // find the drag row
        int dragRow = table.rowAtPoint(dragLocation);
        int dragRowOffset = 0;

        // create the drag image and paint row one by one
        Image image = new BufferedImage(dimension.width, dimension.height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
        Graphics2D g2d = (Graphics2D)image.getGraphics();
        try {
            // alpha transparency - semitransparent image
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));

            for(int i = 0; i < rc; i++) {
                // fetch the row model
                int row = rows[i];
                
                Component cell;
                
                // truncated list, we need to add three dots to show that
                if((i >= rc - 1) && (rc != rows.length)) {
                    // When the list is cut short the last slot shows "..."; with 30 selected and
                    // rc 12, rows 0 to 10 are painted and slot 11 shows the dots.
                    cell = new JLabel("...");
                } else {
                    cell = getCellComponent(row, column);
                }
                
                // transparent background
                cell.setBackground(new Color(0, 0, 0, 0));

                // The renderer component sits in no container, so bounds must be set before
                // painting or it paints at its old size.
                cell.setBounds(new Rectangle(0, 0, dimension.width, rowHeight));

                cell.paint(g2d);

                // store the row offset of dragged row
                if(row <= dragRow) {
                    // Selected rows are ascending, so this ends as the dragged row's y in the
                    // image, e.g. slot 2 at height 16 gives 32.
                    dragRowOffset = i * rowHeight;
                }

                //increase position
                g2d.translate(0, rowHeight);
            }
        } finally {
            // Disposed even if painting throws.
            g2d.dispose();
        }

        // compute drag offset
        int dragColumn = table.columnAtPoint(dragLocation);
        // The image is built for the column the drag started in.
        Preconditions.check(dragColumn == column, "");

        Rectangle refRect = table.getCellRect(dragRow, dragColumn, false);
        dragOffset.x = refRect.x - dragLocation.x;
        // This is the offset from the cursor to the image's top-left corner, e.g. cell y 160,
        // cursor y 165 and row offset 32 give -37.
        dragOffset.y = refRect.y - dragLocation.y - dragRowOffset;

        return image;
    }

    private Component getCellComponent(int row, int column) {
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        return renderer.getTableCellRendererComponent(table, table.getValueAt(row, column),
                                                      false, false, row, column);
    }

    /**
     * A drag starts only from the visible view column of model column 0, only when pressed on the
     * rendered content, and only when every selected row has a non-null value.
     */
    static void handleDragGesture(TableDragSupport dtc, DragGestureEvent e) {
        FileTable table = dtc.table;
        // check if no row is selected
        int[] rows = table.getSelectedRows();
        // An empty selection gives no drag.
        if (rows.length == 0) {
            return;
        }
        
        // model index of the column that may start a drag
        int modelNameIdx = 0;
        // convert column model index to view index
        int viewNameIdx = TableSelections.convertToViewColumn((JTable) table, modelNameIdx);
        // check if the column is visible in the view
        if (viewNameIdx < 0) {
            // Model column 0 is hidden, so there is no drag.
            return;
        }

        Point dragOrigin = e.getDragOrigin();
        
        // find the real column to which the drag originated
        int dragOriginColumn = table.columnAtPoint(dragOrigin);
        Preconditions.check(dragOriginColumn >= 0, "");
        
        boolean ok = false;
        if (dragOriginColumn == viewNameIdx) {
            
            int dragRow = table.rowAtPoint(dragOrigin);
            Preconditions.check(dragRow >= 0, "");
            
            Rectangle refRect = table.getCellRect(dragRow, dragOriginColumn, false);
            Component comp = dtc.getCellComponent(dragRow, dragOriginColumn);
            int w = comp.getPreferredSize().width;
            // When content fills the cell, a press anywhere in the cell counts.
            if (w >= refRect.width) {
                //drag allowed when greater than the column width
                ok = true;
            } else {
                // For a cell at x 100 with width 150 and content 60, right-aligned needs x >= 190;
                // otherwise it needs x < 160.
                if (comp instanceof JLabel && ((JLabel) comp).getHorizontalAlignment() == JLabel.RIGHT) {
                    //drag allowed when greater than rect bounds on the right
                    ok = dragOrigin.x >= (refRect.x + refRect.width - w);
                } else {
                    //drag allowed when greater than rect bounds on the left
                    ok = dragOrigin.x < (refRect.x + w);
                }
           }
        }

        if(ok) {
            List transferred = new ArrayList(rows.length);
            ColumnTableModel model = (ColumnTableModel) (table.getModel());
            for (int row : rows) {
                Object value = model.getRowValue(row);
                // One null row value cancels the whole drag.
                if (value == null) {
                    transferred = null;
                    break;
                }
                transferred.add(value);
            }
            
            if(transferred != null) {
    
                TreeSelectionTransferable trws = new TreeSelectionTransferable(transferred);
                // Without image support the drag starts with the default cursor and no image.
                if (DragSource.isDragImageSupported()) {
                    Point dragOffset = new Point();
                    // dragOffset is filled in by createDragImage.
                    Image im = dtc.createDragImage(dragOrigin, rows, viewNameIdx, dragOffset);
                    e.startDrag(null, im, dragOffset, trws, null);
                } else {
                    e.startDrag(null, trws, null);
                }
            }
        }
    }
}

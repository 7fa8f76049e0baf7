/*
 * Screen position and visible width of one table row, built from a FileTable. The row index is
 * added to the base marker's equality and hash.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

final class TableRowLocation extends UnderlineMarker implements SettingsProvider
{
    public static TableRowLocation forRow(int row, FileTable table)
    {
        Preconditions.requireNonNull(table);
        // The row must lie within the range 0 to the table's row count.
        Preconditions.check(RangeUtil.isInRange(0L, row, table.getRowCount()), "");
        Dimension viewSize = table.getSize();
        Rectangle rect = table.getVisibleRect();
        // y assumes every row has the same height, and x is the left edge of the visible part; the
        // point is then converted to screen coordinates.
        Point p = new Point(rect.x, row * table.getRowHeight());
        SwingUtilities.convertPointToScreen(p, table);
        // The width is min(viewWidth, visibleWidth); for example, a table 800 wide showing 500
        // gives 500.
        return new TableRowLocation(p.x, p.y, Math.min(rect.x + viewSize.width, rect.x + rect.width) - rect.x, row);
    }


    private TableRowLocation(int posX, int posY, int middleHeight, int row)
    {
        super(posX, posY, middleHeight);
        this.row = row;
    }


    public final int hashCode()
    {
        // Mixes the row into the base hash as base * 31 + row, in line with equals.
        return super.hashCode() * 31 + row;
    }


    public final boolean equals(Object objectValue)
    {
        // Exact class match, so only TableRowLocation objects can be equal.
        if (objectValue == null || objectValue.getClass() != getClass()) {
            return false;
        }
        TableRowLocation lineMarker = (TableRowLocation)objectValue;
        return row == lineMarker.row && super.equals(objectValue);
    }


    public final int getRow()
    {
        return row;
    }

    private final int row;
}

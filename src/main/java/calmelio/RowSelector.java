/*
 * Lets the rows of a FileTable be reordered by drag and drop. createDragAction turns the drop
 * point into an insertion index and returns a TableRowLocation only if the selection model allows
 * that move; performDrop then moves the dropped objects to that row. install creates the handler
 * only when JavaVersion.isAtLeast15 holds, and ColumnSelectTable instances are rejected.
 */
package calmelio;

import java.awt.Point;
import java.util.List;

/**
 * This class is a special-purpose DropTargetHandler, which updates a (ordered)
 * list selection by drag&drop
 */
public final class RowSelector extends DropTargetHandler
{
    private final SelectionModel selectionModel;

    public static void install(FileTable table, SelectionModel selection)
    {
        if (JavaVersion.isAtLeast15())
            new RowSelector(table, selection);
    }

    private RowSelector(FileTable table, SelectionModel selection)
    {
        super(table);

        Preconditions.check(!(table instanceof ColumnSelectTable), "");
        
        selectionModel = Preconditions.requireNonNull(selection);
    }

    protected final void performDrop(SettingsProvider provider, List objects)
    {
        TableRowLocation location = (TableRowLocation)provider;
        int row = location.getRow();
        // The row comes from the location built in createDragAction.
        selectionModel.moveTo(objects, row);
    }

    protected final SettingsProvider createDragAction(List selection, Point coordinate, FileTable target)
    {
        int rowHeight = target.getRowHeight();
        // Integer division maps the pointer's y position to the row under it; Math.max keeps the
        // result at 0 or above.
        int rowIndex = Math.max(0, coordinate.y / rowHeight);

        // determine at which position it should be inserted
        int targetSize = this.selectionModel.size();
        Preconditions.check(RangeUtil.isInRange(0L, targetSize, target.getRowCount()), "");

        // Example: with a row height of 20 and y = 35, rowIndex is 1. Since 35 is past that row's
        // middle at 30, the index becomes 2; it is then capped at the model size.
        int insertionIndex = coordinate.y > ((rowIndex * rowHeight) + (rowHeight / 2)) ? rowIndex + 1 : rowIndex;
        insertionIndex = Math.min(insertionIndex, targetSize);

        if (this.selectionModel.canMove(selection, insertionIndex))
            return TableRowLocation.forRow(insertionIndex, target);
        else
            return null;
    }
}

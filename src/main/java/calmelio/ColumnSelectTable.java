/*
 * Wraps a SortableTableModel in a SortingTableModel and shows it as a FileTable with sort icons in
 * the header. Header clicks are handled in handleBorderMouse. A left click adds or replaces a sort
 * key for the clicked column, and any other button resets the sort. The table is then resorted,
 * the clicked column is resized and the previous selection is restored by object identity.
 * setSelected applies a single sort key from code in the same way.
 */
package calmelio;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ColumnSelectTable extends FileTable {

  /**
   * initColumns runs here, after the constructor has finished, so the sorting model passed to
   * super is already in place when the columns are built.
   */
  public static ColumnSelectTable create(SortableTableModel wy) {
    ColumnSelectTable d = new ColumnSelectTable(wy);
    d.initColumns();
    return d;
  }

  private ColumnSelectTable(SortableTableModel wy) {
    super(new SortingTableModel(wy));
  }

  protected final TableCellRenderer createHeaderRenderer() {
    return new SortIconProvider();
  }

  public final ColumnTableModel getTableModel() {
    return getSortOrder().getWrappedModel();
  }

  protected final boolean handleBorderMouse(MouseEvent event) {
    if (super.handleBorderMouse(event)) return true;
    TableColumnModel columnModel = getColumnModel();
    int pos = columnModel.getColumnIndexAtX(event.getX());
    int fileIndex = convertColumnIndexToModel(pos);
    // A click outside every column gives a negative model index, and the event is left unconsumed.
    if (fileIndex < 0) return false;
    // The selection is captured as row objects before resorting, because resort changes row
    // positions and index-based selection would point at the wrong rows.
    final List selectedRows = TableSelections.getSelectedObjects(this);
    SortingTableModel vs = getSortOrder();
    if (SwingUtilities.isLeftMouseButton(event)) {
      boolean ascending = true;
      // With Shift the key is always ascending; without it the direction comes from the model's
      // current state for that column.
      if (!event.isShiftDown()) {
        ascending = vs.isSortedAscending(fileIndex);
      }
      // Ctrl goes through setSortKey; a plain left click goes through addSortKey.
      if (event.isControlDown()) {
        vs.setSortKey(fileIndex, ascending);
      } else {
        vs.addSortKey(fileIndex, ascending);
      }
    } else {
      // Every non-left button resets the sort and passes whether Shift is held.
      vs.resetSort(event.isShiftDown());
    }
    vs.resort();
    TableColumn col = columnModel.getColumn(pos);
    sizeColumnToVisibleContent(col);
    TableSelections.selectObjects(this, selectedRows);
    return true;
  }

  public final SortingTableModel getSortOrder() {
    return (SortingTableModel)super.getTableModel();
  }

  public final void setSelected(int columnIndex, boolean ascending) {
    SortingTableModel vs = getSortOrder();
    vs.setSortKey(columnIndex, ascending);
    vs.resort();
    TableColumn pos = getStoredColumn(columnIndex);
    sizeColumnToContent(pos);
  }
}

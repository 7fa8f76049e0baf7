/*
 * Maps between the row objects of a FileTable's ColumnTableModel and the table's selection and
 * scroll position, finding rows by walking row indexes and calling getRowValue.
 * addObjectsToSelection matches objects by equals through a HashSet, while deselectObjects and
 * scrollToObjects match by identity. selectObjects clears the selection before adding, and the
 * helpers that combine selection and scrolling select first so the scroll can reveal the new rows.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Methods related to the selection of objects in a table.
 */
public final class TableSelections {

  public static Collection getVisibleObjects(FileTable table) {
    ColumnTableModel model = (ColumnTableModel)table.getModel();

    Rectangle visibleRect = table.getVisibleRect();
    Point pt = new Point(0, visibleRect.y);

    // First (possibly partially) visible row
    int firstVisibleRow = table.rowAtPoint(pt);
    // rowAtPoint gives -1 when the top edge is not over a row, so the start is clamped to row 0.
    if (firstVisibleRow < 0) {
      firstVisibleRow = 0;
    }

    // Move the point to the last pixel line of the visible area.
    pt.y += (visibleRect.height - 1);

    // One past the last visible row.
    int lastVisibleRow = table.rowAtPoint(pt) + 1;
    // Capped at the row count so the loop never reads past the last row; for example, visible rows
    // 10 to 19 give the range 10 up to 20 exclusive, which is 10 objects.
    if (lastVisibleRow > model.getRowCount()) {
      lastVisibleRow = model.getRowCount();
    }

    Collection result = new ArrayList();
    for (int i = firstVisibleRow; i < lastVisibleRow; i++) {
      result.add(model.getRowValue(i));
    }

    return result;
  }

  /**
   * Collects all objects from the given table.
   */
  public static List getAllObjects(FileTable table) {
    ColumnTableModel model = (ColumnTableModel)table.getModel();

    List result = new ArrayList(model.getRowCount());
    for (int i = 0; i < model.getRowCount(); i++) {
      Object rowValue = model.getRowValue(i);
      // Null row values are skipped, so the list can be shorter than the row count.
      if (rowValue != null) {
        result.add(rowValue);
      }
    }
    return result;
  }

  /**
   * Returns the currently selected objects.
   */
  public static List getSelectedObjects(FileTable table) {
    int[] rows = table.getSelectedRows();
    List result = new ArrayList(rows.length);
    ColumnTableModel model = (ColumnTableModel)table.getModel();
    for (int row : rows) {
      Object comparison = model.getRowValue(row);
      // getSelectedRows lists rows in ascending order, so objects come back top to bottom, and
      // null row values are left out.
      if (comparison != null) {
        result.add(comparison);
      }
    }

    return result;
  }

  /**
   * Returns the only selected object in the given table, or null if not exactly one row is selected.
   */
  public static Object getSingleSelectedObject(FileTable table) {
    int[] rows = table.getSelectedRows();
    if (rows.length != 1) {
      return null;
    }

    ColumnTableModel model = (ColumnTableModel)table.getModel();
    // This can still be null if the single selected row holds a null value.
    return model.getRowValue(rows[0]);
  }

  public static void clearSelection2(FileTable table) {
    table.getSelectionModel().clearSelection();
  }

  public static void selectObject(FileTable table, Object object) {
    selectObjects(table, Collections.singleton(object));
  }

  public static boolean selectObjects(FileTable table, Collection objects) {
    Preconditions.requireNonNull(objects);
    clearSelection2(table);
    return addObjectsToSelection(table, objects);
  }

  /**
   * Adds the given objects to the selection of the given table.
   */
  public static boolean addObjectsToSelection(FileTable table, Collection objects) {
    Preconditions.requireNonNull(objects);
    // An empty collection counts as fully selected and leaves the current selection unchanged.
    if (objects.isEmpty()) {
      return true;
    }

    // Found objects are removed from this copy, so the scan can stop once all have been matched,
    // and anything left over was not in the table; a later row holding an equal object is not
    // selected.
    Set objectsToSelect = new HashSet(objects);
    ListSelectionModel selectionModel = table.getSelectionModel();
    ColumnTableModel model = (ColumnTableModel)table.getModel();
    int selStart = -1;
    int selEnd = -1;
    // Runs of matching rows are merged into one interval; for example, matches at rows 2, 3, 4 and
    // 7 give addSelectionInterval(2, 4) when row 5 fails to match, then (7, 7) after the loop.
    for (int row = 0, rows = model.getRowCount(); row < rows; row++) {
      Object obj = model.getRowValue(row);
      if (!objectsToSelect.contains(obj)) {
        if (selStart >= 0 && selEnd >= 0) {
          selectionModel.addSelectionInterval(selStart, selEnd);
        }
        selStart = -1;
      }
      else {
        if (selStart < 0) {
          selStart = row;
        }
        selEnd = row;
        objectsToSelect.remove(obj);
        if (objectsToSelect.isEmpty()) {
          break;
        }
      }
    }
    // This adds the final run, which is needed when the loop breaks early or the matches reach the
    // last row.
    if (selStart >= 0 && selEnd >= 0) {
      selectionModel.addSelectionInterval(selStart, selEnd);
    }
    // True only if every requested object was found.
    return objectsToSelect.isEmpty();
  }

  /**
   * Removes the given objects from the selection in the given table.
   */
  public static void deselectObjects(FileTable table, Collection objects) {
    ListSelectionModel selectionModel = table.getSelectionModel();
    ColumnTableModel model = (ColumnTableModel)table.getModel();

    for (Object obj : objects) {
      // Rows are scanned from last to first, so only the highest row that holds the same object is
      // deselected.
      for (int row = model.getRowCount(); row-- > 0; ) {
        Object comprObj = model.getRowValue(row);
        if (comprObj == obj) {
          selectionModel.removeSelectionInterval(row, row);
          break;
        }
      }
    }
  }

  public static void scrollToObjects(FileTable table, Collection objects) {
    Rectangle rect = null;
    // A null collection causes no scrolling at all.
    if (objects != null) {
      int minY = Integer.MAX_VALUE;
      int maxY = Integer.MIN_VALUE;
      ColumnTableModel model = (ColumnTableModel)table.getModel();
      for (Object obj : objects) {
        for (int row = model.getRowCount(); row-- > 0; ) {
          Object comprObj = model.getRowValue(row);
          if (comprObj == obj) {
            Rectangle cellRect = table.getCellRect(row, 0, true);
            minY = Math.min(minY, cellRect.y);
            maxY = Math.max(maxY, cellRect.y + cellRect.height);
            break;
          }
        }
      }
      rect = new Rectangle();
      Rectangle visRect = table.getVisibleRect();
      rect.x = visRect.x;
      rect.width = visRect.width;
      // If none of the objects was found, minY and maxY keep their initial extremes, and the table
      // scrolls to the top with a 1-pixel rectangle.
      if (minY < maxY) {
        rect.y = minY;
        // The height is capped at the visible height so the topmost match stays on screen; for
        // example, rows spanning y 100 to 700 with a visible height of 400 give a rectangle from
        // 100 to 500.
        rect.height = Math.min(maxY - minY, visRect.height);
      }
      else {
        rect.y = 0;
        rect.height = 1;
      }
    }
    if (rect != null) {
      table.scrollRectToVisible(rect);
    }
  }

  /**
   * Selects the given object in the given table, and scrolls.
   * @return false if not all objects could be selected.
   */
  public static boolean selectObjectAndScroll(FileTable table, Object objectToSelect) {
    List objects = Collections.singletonList(objectToSelect);
    boolean result = selectObjects(table, objects);
    // The table scrolls even when the object was not found, which takes the view to the top.
    scrollToObjects(table, objects);
    return result;
  }

  public static void selectRow(FileTable fileTable, int rowToSelect) {
    fileTable.getSelectionModel().setSelectionInterval(rowToSelect, rowToSelect);
    scrollRowToVisible(fileTable, rowToSelect);
  }

  public static void selectObjectsAndReveal(FileTable table, Collection objects) {
    selectObjects(table, objects);
    int scrollToRow = Integer.MAX_VALUE;
    // The lowest selected row is revealed; if nothing was selected, scrollToRow stays at MAX_VALUE
    // and no scrolling happens.
    for (int row : table.getSelectedRows()) {
      scrollToRow = Math.min(scrollToRow, row);
    }
    if (scrollToRow != Integer.MAX_VALUE) {
      scrollRowToVisible(table, scrollToRow);
    }
  }

  public static int convertToViewColumn(JTable table, int modelColumn) {
    // Searches the view columns in order and returns -1 when the model column is not displayed.
    for (int i = 0; i < table.getColumnCount(); i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      if (column.getModelIndex() == modelColumn) {
        return i;
      }
    }
    return -1;
  }

  private static void scrollRowToVisible(FileTable fileTable, int scrollToRow) {
    // Rows that are out of range are ignored without an error.
    if (scrollToRow < 0 || scrollToRow >= fileTable.getRowCount()) {
      return;
    }
    Rectangle cellRect = fileTable.getCellRect(scrollToRow, 0, true);
    Rectangle vRect = fileTable.getVisibleRect();
    // Reusing the visible x and width keeps the horizontal position, so the table scrolls only
    // vertically.
    cellRect.x = vRect.x;
    cellRect.width = vRect.width;
    fileTable.scrollRectToVisible(cellRect);
  }
}

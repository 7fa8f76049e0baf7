/*
 * Action over the table's selected rows that moves each selected item one position down in the
 * observable list. The constructor takes the column model from the event's table, sets the
 * move-down label and registers itself with the event.
 */
package calmelio;

import java.util.List;

/**
 * Moves the selected rows down by one row.
 */
public final class LastRowMover extends SelectedRowsAction {
  private final ObservableList table;
  private final ColumnTableModel model;
  
  public LastRowMover(ObservableList collection, InsertEvent event) {
    super(event);
    this.table = Preconditions.requireNonNull(collection);
    this.model = event.getTable().getTableModel();
    setName(DialogText.getMoveDownLabel());
    event.addListener(this);
  }

  protected final boolean isSelectable(List currentSelection) {
    // Only the last element of the selection list is compared with the model's last row value, and
    // the comparison is by reference.
    return this.model.getRowValue(this.model.getRowCount() - 1) != currentSelection.get(currentSelection.size() - 1);
  }

  protected final void applySelection(List currentSelection) {
    // move each item separately
    for (int i = currentSelection.size() - 1; i >= 0; i--) {
      Object item = currentSelection.get(i);
      int row = this.table.indexOf(item);
      // move row
      if (row != this.table.size() - 1) {
        this.table.remove(row);
        this.table.add(row + 1, item);
      }
    }
  }
}

package calmelio;

import java.util.List;

/**
 * Moves the selected rows up by one row.
 */
public final class MoveUpHandler extends SelectedRowsAction {
  private final ObservableList table;
  private final ColumnTableModel model;

  public MoveUpHandler(ObservableList collection, InsertEvent event) {
    super(event);
    this.table = Preconditions.requireNonNull(collection);
    this.model = event.getTable().getTableModel();
    setName(DialogText.getMoveUpLabel());
    event.addListener(this);
  }

  /**
   * Movable unless the first selected item is already the table's first row, compared by identity.
   */
  protected final boolean isSelectable(List currentSelection) {
    return this.model.getRowValue(0) != currentSelection.get(0);
  }

  /**
   * Moves from the first selected item to the last, each one row up.
   */
  protected final void applySelection(List currentSelection) {
    for (int i = 0; i < currentSelection.size(); i++) {
      Object item = currentSelection.get(i);
      int row = this.table.indexOf(item);
      if (row > 0) {
        this.table.remove(row);
        this.table.add(row - 1, item);
      }
    }
  }
}

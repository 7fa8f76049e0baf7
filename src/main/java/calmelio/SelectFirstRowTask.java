package calmelio;

/**
 * Selects the first row of the table unless it already has a selection or is
 * empty.
 */
final class SelectFirstRowTask implements Runnable {
   private SelectionSynchronizer table;

   SelectFirstRowTask(SelectionSynchronizer table) {
      this.table = table;
   }

   /**
    * Both checks run when the task runs, not when it was queued, so a selection made in between is
    * kept.
    */
   public final void run() {
      // Keep an existing selection.
      if (SelectionSynchronizer.viewOf(table).getTableModel().getSelectedRowCount()
          > 0) {
         return;
      }

      // If there are no rows then don't select any.
      if (SelectionSynchronizer.viewOf(table).getTableModel().getRowCount() == 0) {
         return;
      }

      // Select the first row of the table.
      TableSelections.selectRow(SelectionSynchronizer.viewOf(table).getTableModel(), 0);
   }
}

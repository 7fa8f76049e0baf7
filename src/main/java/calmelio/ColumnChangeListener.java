/*
 * Watches a table column model and calls ColumnSelection.onColumnChanged with the held selection
 * whenever a column is added, removed or moved. Margin and selection changes are ignored.
 */
package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

final class ColumnChangeListener implements TableColumnModelListener {

   private ColumnSelection table;


   ColumnChangeListener(final ColumnSelection table) {
      this.table = table;
   }


   public final void columnAdded(final TableColumnModelEvent e) {
      ColumnSelection.onColumnChanged(table);
   }


   public final void columnRemoved(final TableColumnModelEvent e) {
      ColumnSelection.onColumnChanged(table);
   }


   public final void columnMoved(final TableColumnModelEvent e) {
      ColumnSelection.onColumnChanged(table);
   }


   /**
    * Width and margin changes do not count as column changes here.
    */
   public final void columnMarginChanged(final ChangeEvent e) {
   }


   public final void columnSelectionChanged(final ListSelectionEvent e) {
   }
}

package calmelio;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeRunner implements Runnable, TableModelListener {
    
    private RowSource table;
    
    /**
     * Creates a new instance.
     */
    TableChangeRunner(TableSettings settings, RowSource table) {
        this.table = table;
    }
    
    /**
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    public final void tableChanged(TableModelEvent e) {
        // Changes to an empty table are ignored, so it keeps listening until rows exist.
        final int numRows = table.getRowCount();
        if (numRows == 0) {
            return;
        }
        // One-shot: it unregisters on the first change with rows and sizes the table's columns later
        // on the event thread.
        table.removeTableModelListener(this);
        SwingUtilities.invokeLater(this);
    }
    
    /**
     * Called in the event thread once the table contains rows.
     */
    public final void run() {
        RowSource table = this.table;
        table.getTable().sizeAllColumnsToVisible();
    }
    
}

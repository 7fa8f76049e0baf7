package calmelio;

import javax.swing.event.TableModelListener;

/**
 * Installs listeners for changes of a table's rows.
 */
final class TableListenerSupport
{
    public static void install(FileTable table, TableModelListener listener)
    {
        table.getModel().addTableModelListener(listener);
    }

    private TableListenerSupport()
    {
    }
}

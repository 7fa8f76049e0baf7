package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Model of a {@link FileTable}. It knows the table it belongs to, holds one object per row and
 * supplies the renderer and editor of each cell.
 */
public abstract class ColumnTableModel implements TableModel {

    private final List listeners = new ArrayList();
    private FileTable table;
    private boolean editable;

    /**
     * The object shown in the given row, or null.
     */
    public abstract Object getRowValue(int row);

    protected abstract TableCellRenderer getCellRenderer(int row, int col);

    protected abstract TableCellEditor getCellEditor(int row, int col);

    protected ColumnTableModel() {
    }

    /**
     * The table calls this from setModel, before it reads the model.
     */
    protected void setTable(FileTable table) {
        this.table = table;
    }

    /**
     * Null until the model is set on a table.
     */
    public final FileTable getTable() {
        return table;
    }

    public final boolean isEditable() {
        return editable;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Whether the column starts visible when the table creates its columns.
     */
    public boolean isColumnVisible(int col) {
        return true;
    }

    /**
     * Width the cell's renderer asks for, with the cell's value.
     */
    public int getCellPreferredWidth(int row, int col) {
        Component component = getCellRenderer(row, col).getTableCellRendererComponent(
            table, getValueAt(row, col), false, false, row, col);
        return component.getPreferredSize().width;
    }

    public Class getColumnClass(int col) {
        return Object.class;
    }

    public final void addTableModelListener(TableModelListener l) {
        listeners.add(l);
    }

    public final void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    /**
     * Tells the listeners that any row may have changed.
     */
    public final void fireDataChanged() {
        fireTableChanged(new TableModelEvent(this));
    }

    protected final void fireTableChanged(TableModelEvent e) {
        // Iterates over a copy, so a listener can remove itself while being notified.
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            ((TableModelListener) i.next()).tableChanged(e);
        }
    }
}

package calmelio;

import javax.swing.event.TableModelEvent;

/**
 * Table model whose rows a {@link SortingTableModel} can order, column by column. The column
 * names come from createColumnNames and are read again by rebuild.
 */
public abstract class SortableTableModel extends ColumnTableModel {

    private String[] columnNames = new String[0];

    /**
     * Compares the values of two rows in the given column; the order is reversed when not
     * ascending.
     */
    public abstract int computeRowValue(int row1, int row2, int col, boolean ascending);

    protected abstract String[] createColumnNames();

    protected SortableTableModel() {
    }

    /**
     * Reads the column names again and tells the listeners that the columns changed.
     */
    public final void rebuild() {
        columnNames = createColumnNames();
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final String getColumnName(int col) {
        return columnNames[col];
    }
}

/*
 * Sorting view over a SortableTableModel. It keeps an array that maps view rows to model rows, and
 * every read, write, renderer or editor lookup goes through it. Sort keys live in a SortKeyList.
 * resort refreshes the header icons, then merge-sorts the array with those keys. tableChanged
 * rebuilds the array when the row count has changed, resorts and fires the event, and
 * checkRowCount repeats that path when the delegate's row count has drifted.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class SortingTableModel extends DelegatingTableModel {
    private static final Logger2 log = ProviderRegistry.lookup("q.sortingTableModel");

    private final SortKeyList sortKeys = new SortKeyList();
    /**
     * Index i holds the model row shown at view row i; the constructor fills it right away, so it
     * is never null after construction.
     */
    private transient int[] sortedRows;

    /**
     * Starts as an identity mapping, unsorted.
     */
    public SortingTableModel(SortableTableModel model) {
        super(model);
        updateRowMapping();
    }

    /**
     * The mapping is rebuilt before resort so the sort runs on an array sized to the new row
     * count.
     */
    public final void tableChanged(TableModelEvent e) {
        updateRowMapping();
        resort();
        fireTableChanged(e);
    }

    /**
     * An out-of-range view row gives null instead of throwing.
     */
    public final Object getValueAt(int row, int col) {
        checkRowCount();
        return row >= 0 && row < sortedRows.length
                ? ((SortableTableModel) getDelegate()).getValueAt(sortedRows[row], col) : null;
    }

    public final void setValueAt(Object value, int row, int col) {
        checkRowCount();
        if (row >= 0 && row < sortedRows.length) {
            ((SortableTableModel) getDelegate()).setValueAt(value, sortedRows[row], col);
        }
    }

    /**
     * Out-of-range rows are passed to the delegate as -1.
     */
    protected final TableCellRenderer getCellRenderer(int row, int col) {
        return ((SortableTableModel) getDelegate()).getCellRenderer(toModelRow(row), col);
    }

    protected final TableCellEditor getCellEditor(int row, int col) {
        return ((SortableTableModel) getDelegate()).getCellEditor(toModelRow(row), col);
    }

    public final boolean isCellEditable(int row, int col) {
        return ((SortableTableModel) getDelegate()).isCellEditable(toModelRow(row), col);
    }

    public final Object getRowValue(int row) {
        return super.getRowValue(toModelRow(row));
    }

    /**
     * Only a ColumnSelectTable is accepted, since resort casts the table to that type.
     */
    protected final void setTable(FileTable t) {
        if (!(t instanceof ColumnSelectTable)) {
            throw new IllegalArgumentException();
        }
        super.setTable(t);
        ((SortableTableModel) getDelegate()).setTable(t);
    }

    public final SortableTableModel getWrappedModel() {
        return (SortableTableModel) getDelegate();
    }

    /**
     * Clears every key; with reorder true the mapping is rebuilt as identity, restoring model
     * order. Otherwise the current order stays until the next change.
     */
    public final void resetSort(boolean reorder) {
        sortKeys.setKeys(Collections.EMPTY_LIST);
        if (reorder) {
            sortedRows = null;
            updateRowMapping();
        }
    }

    /**
     * Ids are resolved to column indices by name, and ids that match no column are skipped.
     */
    public final void setSortKeys(final List tableSortStates) {
        List copy = new ArrayList();
        for (Iterator it = tableSortStates.iterator(); it.hasNext(); ) {
            TableSortState tss = (TableSortState) it.next();
            int revision;
            if ((revision = findColumn(tss.getId())) >= 0) {
                copy.add(new RevisionFlags(revision, tss.isReverse()));
            }
        }
        sortKeys.setKeys(copy);
    }

    public final boolean isSortedAscending(int modelRow) {
        return sortKeys.isPrimaryAscending(modelRow);
    }

    public final void setSortKey(int revision, boolean ascending) {
        final RevisionFlags dired = new RevisionFlags(revision, ascending);
        sortKeys.setKeys(Collections.singletonList(dired));
    }

    public final void addSortKey(int revision, boolean ascending) {
        final RevisionFlags key = new RevisionFlags(revision, ascending);
        sortKeys.addKey(key);
    }

    /**
     * Does nothing while no table is attached or the delegate is missing.
     */
    public final void resort() {
        ColumnSelectTable table;
        if ((table = (ColumnSelectTable) getTable()) != null
                && getDelegate() != null) {
            for (Enumeration cols = table.getColumnModel().getColumns(); cols.hasMoreElements(); ) {
                TableColumn column = (TableColumn) cols.nextElement();
                int modelIndex = column.getModelIndex();
                TableCellRenderer renderer;
                if ((renderer = column.getHeaderRenderer()) instanceof SortIconProvider) {
                    SortIconProvider icon = (SortIconProvider) renderer;
                    sortKeys.setHeaderIcon(modelIndex, icon);
                }
            }
            table.getTableHeader().repaint();
            checkRowCount();
            try {
                // The merge sort needs the same data in both arrays; its result ends up in
                // sortedRows.
                int[] temp = sortedRows.clone();
                mergeSort(temp, sortedRows, 0, sortedRows.length, (SortableTableModel) getDelegate());
            } catch (RuntimeException e) {
                Preconditions.logError("Exception occurred", e);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }

    /**
     * The inverse of setSortKeys: column indices are turned back into column names.
     */
    public final void getSortKeys(List list) {
        list.clear();
        List keys = sortKeys.getKeys();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            RevisionFlags key = (RevisionFlags) it.next();
            int revision = key.getRevision();
            list.add(new TableSortState(getDelegate().getColumnName(revision), key.isDead()));
        }
    }

    /**
     * Returns the first column whose name matches, null-safe, or -1.
     */
    private int findColumn(String id) {
        for (int i = 0, count = getDelegate().getColumnCount(); i < count; i++) {
            if (Comparisons.equalsNullSafe(id, getDelegate().getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 marks a row outside the mapping.
     */
    private int toModelRow(int row) {
        return row >= 0 && row < sortedRows.length
                ? sortedRows[row] : -1;
    }

    /**
     * Only a size change resets the array; with the same count the previous order is kept for
     * resort to refine.
     */
    private void updateRowMapping() {
        int count = ((SortableTableModel) getDelegate()).getRowCount();
        if (sortedRows == null || sortedRows.length != count) {
            sortedRows = new int[count];
            for (int i = 0; i < count; i++) {
                sortedRows[i] = i;
            }
        }
    }

    /**
     * A count mismatch means the delegate changed without telling this model; tableChanged then
     * rebuilds the array, so the nested checkRowCount in resort finds the sizes equal and does not
     * recurse again.
     */
    private void checkRowCount() {
        if (sortedRows.length != ((SortableTableModel) getDelegate()).getRowCount()) {
            Preconditions.reportError(DebugStrings.toDebugString(this) + "("
                    + DebugStrings.toDebugString(getDelegate())
                    + ") not informed of a change in data-model.", log);
            tableChanged(new TableModelEvent(this));
        }
    }

    /**
     * Top-down merge sort that swaps the roles of the two arrays at each level, so no extra array
     * is needed per call. Ties take the left element first, which keeps the sort stable.
     */
    private void mergeSort(int[] src, int[] dst, int low, int high, SortableTableModel model) {
        final int length = high - low;
        // Ranges with fewer than two rows are already sorted
        if (length < 2) {
            return;
        }
        // Recursively sort halves of dest into src
        int mid = (low + high) / 2;
        mergeSort(dst, src, low, mid, model);
        mergeSort(dst, src, mid, high, model);

        // If list is already sorted, just copy from src to dest.
        if (length > 3 && sortKeys.compare(src[mid - 1], src[mid], model) <= 0) {
            System.arraycopy(src, low, dst, low, high - low);
            return;
        }

        // Merge sorted halves (now in src) into dest
        int p = low, q = mid;
        // Example for low 0, high 5: mid is 2, halves [0, 2) and [2, 5) are merged, and once q
        // reaches 5 the remaining left rows are copied.
        for (int i = low; i < high; i++) {
            if ((q >= high)
                    || (p < mid
                    && sortKeys.compare(src[p], src[q], model) <= 0)) {
                dst[i] = src[p++];
            } else {
                dst[i] = src[q++];
            }
        }
    }
}

/*
 * Table model over a list of SortableColumn objects; their titles become the column names, and a
 * column's visibility is checked against a set of hidden columns.
 */
package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A table model with checkable columns.
 */
public final class SelectableList extends ListTableModel {
    public static SelectableList create(List columns, boolean visible) {
        Preconditions.requireNonNull(columns);
        SelectableList ti = new SelectableList(columns);
        ti.rebuild();
        ti.setEditable(visible);
        return ti;
    }

    private SelectableList(List cols) {
        columns = cols;
    }

    /**
     * Every column entry must be a SortableColumn.
     */
    protected final String[] createColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            // Column i takes the title of the i-th list entry, so the names follow the list order.
            names[i] = ((SortableColumn)columns.get(i)).getTitle();
        }
        return names;
    }

    public final List getColumns() {
        // Callers get a read-only view; changing the list through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(columns);
    }

    public final boolean isColumnVisible(int j) {
        // Membership in the HashSet is decided by the column object's equals and hashCode.
        return !hidden.contains(columns.get(j));
    }

    private final Set hidden = new HashSet();
    private final List columns;
}

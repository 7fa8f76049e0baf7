package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The columns of a table that are shown, in their order. It follows the table's column model, and
 * a new selection is applied to that model.
 */
public final class ColumnSelection {
    /** Every column of the table, as {@link SortableColumn}s in model order. */
    private final List columns;
    private final ColumnSelectTable table;
    private final List visibleColumns = new ArrayList();
    /** Set while a selection is applied, so the column model's events are not read back. */
    private boolean applying;

    public ColumnSelection(List columns, ColumnSelectTable table) {
        this.columns = Preconditions.requireNonNull(columns);
        this.table = Preconditions.requireNonNull(table);
        syncFromModel();
        table.getColumnModel().addColumnModelListener(new ColumnChangeListener(this));
    }

    public final List getAllColumns() {
        return Collections.unmodifiableList(columns);
    }

    public final List getVisibleColumns() {
        return Collections.unmodifiableList(visibleColumns);
    }

    /**
     * Whether a column of that title is shown.
     */
    public final boolean hasColumn(String title) {
        return getVisibleNames().contains(title);
    }

    public final String getName(Object column) {
        return ((SortableColumn) column).getTitle();
    }

    public final List getVisibleNames() {
        return namesOf(visibleColumns);
    }

    public final List getHiddenNames() {
        List hidden = new ArrayList(columns);
        hidden.removeAll(visibleColumns);
        return namesOf(hidden);
    }

    /**
     * Takes the shown columns and their order from the table.
     */
    public final void syncFromModel() {
        visibleColumns.clear();
        TableColumnModel model = table.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            visibleColumns.add(columns.get(model.getColumn(i).getModelIndex()));
        }
    }

    /**
     * Shows the columns of the given names in that order, then those named in neither list;
     * the columns named as hidden are hidden.
     */
    public final void updateColumns(List visibleNames, List hiddenNames) {
        List visible = new ArrayList();
        for (Iterator it = visibleNames.iterator(); it.hasNext();) {
            Object column = findColumn((String) it.next());
            if (column != null && !visible.contains(column)) {
                visible.add(column);
            }
        }
        for (Iterator it = columns.iterator(); it.hasNext();) {
            Object column = it.next();
            String name = getName(column);
            if (!visible.contains(column) && !visibleNames.contains(name) && !hiddenNames.contains(name)) {
                visible.add(column);
            }
        }
        setVisibleColumns(visible);
    }

    /**
     * Shows exactly the given columns, in the given order.
     */
    public final void setVisibleColumns(List visible) {
        applying = true;
        try {
            TableColumnModel model = table.getColumnModel();
            while (model.getColumnCount() > 0) {
                model.removeColumn(model.getColumn(0));
            }
            for (Iterator it = visible.iterator(); it.hasNext();) {
                model.addColumn(table.getStoredColumn(columns.indexOf(it.next())));
            }
        } finally {
            applying = false;
        }
        syncFromModel();
    }

    private Object findColumn(String name) {
        for (Iterator it = columns.iterator(); it.hasNext();) {
            Object column = it.next();
            if (getName(column).equals(name)) {
                return column;
            }
        }
        return null;
    }

    private List namesOf(List list) {
        List names = new ArrayList(list.size());
        for (Iterator it = list.iterator(); it.hasNext();) {
            names.add(getName(it.next()));
        }
        return names;
    }

    /**
     * Called when columns of the table were added, removed or moved.
     */
    static void onColumnChanged(ColumnSelection selection) {
        if (!selection.applying) {
            selection.syncFromModel();
        }
    }
}

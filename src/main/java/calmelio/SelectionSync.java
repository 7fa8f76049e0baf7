/*
 * Keeps a side-by-side compare panel in step with the single selected row of one or two tables.
 * Events from either table are resolved against the first table only, and the row object is mapped
 * to a key that is compared with the current key. A changed key resets the panel when it is null,
 * repaints the panel when the report cached for the key is already shown, and otherwise installs
 * that report.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionSync implements ListSelectionListener {
    public static SelectionSync create(RowSource ts, SelectableList secondTable,
                                             SideBySideComparePanel svp, ReportCache isl, Mapper fn) {
        Preconditions.requireNonNull(ts);
        Preconditions.requireNonNull(svp);
        SelectionSync sst = new SelectionSync(ts, svp, isl, fn);
        // base selection listener
        ts.getTable().getSelectionModel().addListSelectionListener(sst);
        // optional second table
        if(secondTable != null) {
            secondTable.getTable().getSelectionModel().addListSelectionListener(sst);
        }
        return sst;
    }

    private final ListenerList dispatcher = new ListenerList();
    private final RowSource table;
    private final SideBySideComparePanel view;
    private final ReportCache selectionHandler;
    private final Mapper mapper;
    private Object current;

    private SelectionSync(RowSource ts, SideBySideComparePanel svp, ReportCache isl, Mapper fn) {
        table = Preconditions.requireNonNull(ts);
        view = Preconditions.requireNonNull(svp);
        selectionHandler = Preconditions.requireNonNull(isl);
        mapper = Preconditions.requireNonNull(fn);
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Adjusting events are skipped, so a drag across rows updates the panel once, when the
        // drag ends.
        if(e.getValueIsAdjusting()) return;
        // Multiple selections or no selection give null here, which clears the panel.
        Object id = TableSelections.getSingleSelectedObject(table.getTable());
        if(id != null) {
            setSelection(mapper.apply(id));
        } else setSelection(null);
    }

    public final Object getSelection() {
        return current;
    }

    private void setSelection(Object id) {
        // Keys are compared by identity, so a mapper that returns an equal but distinct object
        // counts as a change.
        if(current == id) return;
        try {
            current = id;
            if(id == null) {
                view.reset();
                return;
            }
            MergeView state = selectionHandler.getReport(id);
            if(state == view.getSelectedState()) {
                view.repaintAll();
                return;
            }
            {
                Preconditions.requireNonNull(id);
                view.setSelectedState(selectionHandler.getReport(id));
                return;
            }
        } finally {
            // The finally block notifies listeners on every path after a key change, including the
            // early returns and a thrown exception.
            dispatcher.fireEvent(this);
        }
    }
}

/*
 * The constructor registers this model as a change listener on the delegate, so every event the
 * delegate fires reaches this model's tableChanged, which subclasses must supply. Column count,
 * names and visibility are final and always the delegate's, while row count and row values may be
 * overridden by a subclass.
 */
package calmelio;

import javax.swing.event.TableModelListener;

/**
 * Table model that shows the rows and columns of another model and hears of its changes.
 */
public abstract class DelegatingTableModel extends ColumnTableModel implements TableModelListener {

    private final ColumnTableModel delegate;

    protected DelegatingTableModel(ColumnTableModel delegate) {
        this.delegate = Preconditions.requireNonNull(delegate);
        // Registration happens before the constructor returns, so changes made to the delegate
        // right after construction are already heard.
        delegate.addTableModelListener(this);
    }

    public final ColumnTableModel getDelegate() {
        return delegate;
    }

    /**
     * Unlike the column methods this is not final, so a subclass can override it together with
     * getRowValue.
     */
    public int getRowCount() {
        return delegate.getRowCount();
    }

    public final int getColumnCount() {
        return delegate.getColumnCount();
    }

    public final String getColumnName(int col) {
        return delegate.getColumnName(col);
    }

    public Object getRowValue(int row) {
        return delegate.getRowValue(row);
    }

    public final boolean isColumnVisible(int col) {
        return delegate.isColumnVisible(col);
    }
}

package calmelio;

import java.util.List;

/**
 * Table model whose rows can be replaced as a whole.
 */
public abstract class RowSource extends SortableTableModel
{
    /**
     * Set the new rows.
     */
    public abstract void setRows(List list);

    protected RowSource()
    {
    }

 
    /**
     * Final, so subclasses supply the count through countRows.
     */
    public final int getRowCount()
    {
        return countRows();
    }

    /**
     * Return the number of rows managed by this model.
     * @return int
     */
    public abstract int countRows();
}

/*
 * Persistable width of one table column, keyed by the column's model name. captureColumns
 * snapshots every named column of a FileTable; applyTo later finds the column with the stored name
 * and sets its width. saveState and restoreState write and read the pair under the keys "id" and
 * "width".
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Stores the width of a column, identified by the column's name.
 */
public final class ColumnWidth implements Persistable
{
    private String columnId;
    private int columnWidth;

    /**
     * Columns whose model name is null are skipped, so the list can be shorter than the column
     * count; widths come from getStoredColumn at the same model index.
     */
    public static List captureColumns(final FileTable table)
    {
        final ColumnTableModel model;
        model = (ColumnTableModel) table.getModel();

        final int columnCount;
        columnCount = model.getColumnCount();

        final List list;
        list = new ArrayList();

        for (int i = 0; i < columnCount; ++i)
        {
            final String columnId;

            if ((columnId = model.getColumnName(i)) != null)
            {
                final ColumnWidth width;
                final TableColumn column;
                column = table.getStoredColumn(i);
                width = new ColumnWidth(columnId, column.getWidth());

                list.add(width);
            }
        }

        return list;
    }

    /**
     * Leaves the id null and width 0 until restoreState fills them in.
     */
    public ColumnWidth()
    {
    }

    private ColumnWidth(final String columnId, final int columnWidth)
    {
        // An unnamed column cannot be matched later by applyTo, so a null id is refused here.
        Preconditions.check(columnId != null, "");

        this.columnId = columnId;
        this.columnWidth = columnWidth;
    }

    public final void applyTo(final FileTable table)
    {
        final ColumnTableModel model;
        model = (ColumnTableModel) table.getModel();

        final int columnCount;
        columnCount = model.getColumnCount();

        //
        // See if we find a column with that id
        //

        int position;
        position = -1;

        // The first column whose name equals the stored id is used; later duplicates are never
        // reached.
        for (int i = 0; i < columnCount; ++i)
        {
            final String columnId;

            if ((columnId = model.getColumnName(i)) != null && columnId.equals(this.columnId))
            {
                position = i;
                break;
            }
        }

        // A stored id that no longer matches any column leaves the table unchanged.
        if (position == -1)
        {
            //
            // No column with that id, so the width cannot be applied
            //

            return;
        }

        final TableColumn column;

        column = table.getStoredColumn(position);

        column.setWidth(columnWidth);
        // The preferred width is set too, since Swing table layout sizes columns from it.
        column.setPreferredWidth(columnWidth);
    }

    public final void saveState(final SettingsWriter context)
    {
        context.writeString("id", columnId);
        context.writeInt("width", columnWidth);
    }

    public final void restoreState(final SafePropertyReader context) throws CvsException4
    {
        // Missing keys keep the current values as defaults; on a freshly constructed instance that
        // means a null id and width 0.
        columnId = context.getString("id", columnId);
        columnWidth = context.getInt("width", columnWidth);
    }
}

/*
 * Table model over a list of row objects, where every cell of a row yields the whole row object.
 * Sorting, rendering and editing are delegated to the SortableColumn at the column index, with
 * editing only for columns that are TableCellEditorPanels. Replacing or reloading rows keeps the
 * table's selected row objects.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class ListTableModel extends RowSource
{
	/**
	 * Null until setRows is first called; getRows, countRows and getRowValue treat that as empty.
	 */
	private List rows;

	protected abstract List getColumns();

	protected ListTableModel() {}

	public final Object getValueAt(int row, int column)
	{
		return this.getRowValue(row);
	}

	//
	// Direct operations over item list
	//

	public final List getRows()
	{
		if (this.rows == null) {
			return Collections.emptyList();
		}

		return Collections.unmodifiableList(this.rows);
	}

	public final void setRows(List rows)
	{
		Preconditions.requireNonNull(rows);

		//
		// Save previous selection to local variables
		//

		FileTable table = this.getTable();
		// Selection is captured before the rows are replaced and reapplied after fireDataChanged:
		// first the selected row objects through TableSelections, then the anchor and lead saved
		// from rs.
		ListSelectionModel cs;
		ListSelectionModel rs = null;
		int anchor = -1;
		int leading = -1;

		if (table != null) {
			cs = table.getColumnModel().getSelectionModel();

			rs = cs;

			if (rs != null) {
				anchor  = rs.getAnchorSelectionIndex();
				leading = rs.getLeadSelectionIndex();
			}
		}

		List objects = table != null ? TableSelections.getSelectedObjects(table) : null;

		// Copies the caller's list, so later changes to it do not reach the model.
		this.rows = new ArrayList(rows.size());
		this.rows.addAll(rows);

		//
		// Restore same selection
		//

		this.fireDataChanged();

		if (objects != null) {
			TableSelections.selectObjects(table, objects);

			if (anchor != -1 && leading != -1) {
				rs.setSelectionInterval(anchor, leading);
			}
		}
	}

	//
	// Row operations
	//

	public final int countRows()
	{
		return (this.rows == null) ? 0 : this.rows.size();
	}

	public final Object getRowValue(final int row)
	{
		if (this.rows == null) {
			return null;
		}

		// Out-of-range rows and an unset list give null instead of throwing, so comparators and
		// editors can receive null.
		return 0 <= row && row < this.rows.size() ? this.rows.get(row) : null;
	}

	public final int computeRowValue(final int row1, final int row2, final int col, final boolean ascending)
	{
		List columns = this.getColumns();

		SortableColumn column = (SortableColumn)columns.get(col);

		return column.compare(this.getRowValue(row1), this.getRowValue(row2), ascending);
	}

	//
	// Value renderer methods
	//

	protected final TableCellRenderer getCellRenderer(final int row, final int col)
	{
		SortableColumn column = (SortableColumn)this.getColumns().get(col);

		return column.getRenderer();
	}

	public final boolean isCellEditable(int row, int col)
	{
		return this.isEditable() && this.getEditableColumn(col) != null;
	}

	protected final TableCellEditor getCellEditor(final int row, final int col)
	{
		TableCellEditorPanel edit = this.getEditableColumn(col);

		if (edit == null) {
			return null;
		}

		// The editor is prepared with the whole row object, and setValueAt hands the edited value
		// back to the same column with that row.
		Object item = this.getRowValue(row);

		return edit.prepareValue(item);
	}

	public final void setValueAt(final Object value, final int row, final int col)
	{
		TableCellEditorPanel    edit = this.getEditableColumn(col);
		if (edit == null) {
			return;
		}
		Object item = this.getRowValue(row);

		edit.applyValue(item, value);
	}

	public final void reloadRows()
	{
		// Same selection restore as setRows, without the anchor and lead, for when row contents
		// changed but the list did not.
		FileTable                     table = this.getTable();
		List               objects = table != null ? TableSelections.getSelectedObjects(table) : null;

		//
		// Restore same selection
		//

		this.fireDataChanged();

		if (objects != null) {
			TableSelections.selectObjects(table, objects);
		}
	}

	//
	// Private methods
	//

	private TableCellEditorPanel getEditableColumn(int col)
	{
		// Every column must be a SortableColumn or the cast throws; non-editor columns give null.
		SortableColumn column = (SortableColumn)this.getColumns().get(col);

		return column instanceof TableCellEditorPanel ? (TableCellEditorPanel)column : null;
	}
}

/*
 * Toggles a check-box column for all selected table rows at once. It finds the column whose
 * renderer is the editor panel's peer, derives one new value from the first editable row, and
 * pushes it through the cell editor for each editable row.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleCellAction extends AbstractAction {

	private FileTable table;

	private TableCellEditorPanel checkColumn;

	ToggleCellAction(final TableCellEditorPanel peer, final FileTable view) {
		checkColumn = peer;
		table = view;
	}

	public void actionPerformed(final ActionEvent event) {
		int columnIndex = -1;
		// Exactly one column may use the peer renderer; a second match or no match fails the
		// checks. The renderer is looked up for row 0.
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (table.getCellRenderer(0, i) == TableCellEditorPanel
					.peerOf(checkColumn)) {
				Preconditions.check(columnIndex == -1, "");
				columnIndex = i;
			}
		}
		Preconditions.check(columnIndex >= 0, "");

		final int[] selection = table.getSelectedRows();
		final ColumnTableModel model = (ColumnTableModel) table.getModel();
		Boolean newValue = null;
		for (int row : selection) {
			final Object value = model.getRowValue(row);
			if (value != null && checkColumn.isEditableValue(value)) {
				// The value is fixed by the first editable row, so a mixed selection ends up
				// uniform. For example, selected rows checked, unchecked, checked all end
				// unchecked.
				if (newValue == null) {
					newValue = new Boolean(!checkColumn.isCheckedValue(value));
				}
				// Going through editCellAt and stopCellEditing commits each value by the editor's
				// normal path; null or non-editable rows are skipped.
				table.editCellAt(row, columnIndex);
				checkColumn.setChecked(newValue.booleanValue());
				checkColumn.stopCellEditing();
			}
		}
	}

}

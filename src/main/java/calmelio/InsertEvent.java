package calmelio;

import java.util.List;

/**
 * The selection of a {@link FileTable}, the model that the table's actions watch. Its listeners
 * hear of each change of the selection or of the table's rows.
 */
public final class InsertEvent extends Observable {

	private final FileTable table;

	public InsertEvent(FileTable table) {
		this.table = Preconditions.requireNonNull(table);
		table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
		table.getModel().addTableModelListener(new TableChangeListener(this));
	}

	public FileTable getTable() {
		return table;
	}

	/**
	 * The selected row objects, in row order.
	 */
	public List getItems() {
		return TableSelections.getSelectedObjects(table);
	}

	/**
	 * The selected row object when exactly one row is selected, else null.
	 */
	public Object getItem() {
		return TableSelections.getSingleSelectedObject(table);
	}

	public int getCount() {
		return getItems().size();
	}

	public boolean hasSelection() {
		return table.getSelectedRowCount() > 0;
	}

	/**
	 * Where a new row goes: at the first selected row, or -1 with none selected.
	 */
	public int getInsertIndex() {
		return table.getSelectedRow();
	}

	static void onSelectionChanged(InsertEvent event) {
		event.notifyObservers();
	}

	static void onTableChanged(InsertEvent event) {
		event.notifyObservers();
	}
}

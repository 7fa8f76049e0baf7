package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * An editable list shown in a table: the rows of the table model follow an observable list, so
 * adding, removing or moving items of the list updates the table.
 */
public final class FileSelectionModel
{
	private final SelectableList model;
	private final DelegatingCallback listener = new DelegatingCallback(this);
	private ObservableList items = new ObservableList();

	/**
	 * Creates the model for a table with the given columns and an empty list.
	 */
	public static FileSelectionModel forFiles(List columns)
	{
		return new FileSelectionModel(SelectableList.create(columns, true));
	}

	private FileSelectionModel(SelectableList model)
	{
		this.model = model;
		items.addListener(listener);
	}

	/** The table model; a table is created on it with FileTable.create. */
	public SelectableList getModel()
	{
		return model;
	}

	/** The table created on the model, or null before there is one. */
	public FileTable getTable()
	{
		return model.getTable();
	}

	public FileTable getTreeNodes()
	{
		return getTable();
	}

	public ObservableList getSelection()
	{
		return items;
	}

	public ObservableList getItems()
	{
		return items;
	}

	/**
	 * Shows the given list; later changes of it show in the table.
	 */
	public void setSelection(ObservableList list)
	{
		Preconditions.requireNonNull(list);
		items.removeListener(listener);
		items = list;
		items.addListener(listener);
		refreshModel(this);
	}

	/**
	 * Called when the list changed: updates the rows at once on the event thread, later from other
	 * threads.
	 */
	static void updateModelOf(FileSelectionModel owner)
	{
		if (SwingUtilities.isEventDispatchThread())
			refreshModel(owner);
		else
			SwingUtilities.invokeLater(new ReleaseTask(owner));
	}

	static void refreshModel(FileSelectionModel owner)
	{
		owner.model.setRows(new ArrayList(owner.items));
	}
}

package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Follows the selection in the directory tree and the file table of a main window's file view and
 * tells the registered listeners (the selection dependent actions) of each change. When the table
 * has the focus, the selected files are the selection; when the tree has it, the selected node is.
 * While the handler is active (the window runs a job), listeners treat the selection as empty.
 */
public final class TreeTableSelectionHandler
	implements TreeSelectionListener, ListSelectionListener, FocusListener
{
	private final MainWindow window;
	private final FileTreeView view;
	private final List listeners = new ArrayList();
	private final RefreshScheduler refresh = new RefreshScheduler(this, this);
	private boolean tableFocused;
	private boolean active;

	public TreeTableSelectionHandler(MainWindow window, FileTreeView view)
	{
		this.window = Preconditions.requireNonNull(window);
		this.view = Preconditions.requireNonNull(view);
		view.getTree().addTreeSelectionListener(this);
		view.getTree().addFocusListener(this);
		view.getTableModel().getSelectionModel().addListSelectionListener(this);
		view.getTableModel().addFocusListener(this);
		// A change to the change sets (moved, renamed, deleted) leaves the selection as it was.
		view.updateEnabledState().addListener(new NoArgAction() {
			public void execute() {
				RefreshScheduler.requestRefresh(refresh);
			}
		});
	}

	public void addListener(WzListener listener)
	{
		listeners.add(Preconditions.requireNonNull(listener));
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		if (this.active == active)
			return;
		this.active = active;
		fireChanged();
	}

	public MainWindow getContext()
	{
		return window;
	}

	public FileTreeView getFileTree()
	{
		return view;
	}

	public FileTreeView getTreeView()
	{
		return view;
	}

	public FileTreeView getView()
	{
		return view;
	}

	public FileTreeView getTable()
	{
		return view;
	}

	/**
	 * The current selection, or null when no project is open or no tree node is selected.
	 */
	public ChangeContext getSelectionContext()
	{
		RepositoryRoot project = window.getWindowManager().getCurrentProject();
		ChangeSetNode node = (ChangeSetNode)view.getSelectedObject();
		if (project == null || node == null)
			return null;

		Set items = new HashSet();
		WorkingDirectoryNode parent;
		if (tableFocused)
		{
			items.addAll(TableSelections.getSelectedObjects(view.getTableModel()));
			parent = commonParent(items);
		}
		else
			parent = node.getClassicDirectory();
		return new ChangeContext(project, tableFocused, node, tableFocused ? null : node, parent, items,
			this, window);
	}

	/**
	 * Tells every listener of the current selection; the window calls this after it reloaded the
	 * view as well.
	 */
	public void fireChanged()
	{
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
			((WzListener)i.next()).onEvent(this);
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		fireChanged();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
			fireChanged();
	}

	public void focusGained(FocusEvent e)
	{
		boolean table = e.getComponent() == view.getTableModel();
		if (table == tableFocused)
			return;
		tableFocused = table;
		fireChanged();
	}

	public void focusLost(FocusEvent e)
	{
		// The last focused of tree and table stays the selection, so menu clicks keep it.
	}

	/** The directory that holds all the files, or null if they lie in several. */
	private static WorkingDirectoryNode commonParent(Set files)
	{
		WorkingDirectoryNode parent = null;
		for (Iterator i = files.iterator(); i.hasNext();)
		{
			WorkingDirectoryNode next = ((WorkingFileNode)i.next()).getParent();
			if (parent != null && next != parent)
				return null;
			parent = next;
		}
		return parent;
	}
}

package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The selection of a tree table of files, for the actions working on it: the files below the
 * tree's root and the rows selected in the table. Its listeners run whenever the tree or the
 * table selection changes.
 */
final class ItemBrowser extends ActionModel implements ViewChangeListener, ListSelectionListener
{
    private final TreeTablePanel view;
    private final ChildrenGetter files;
    private final ItemListAdapter folders;

    public ItemBrowser(TreeTablePanel view, ChildrenGetter files, ItemListAdapter folders)
    {
        this.view = Preconditions.requireNonNull(view);
        this.files = Preconditions.requireNonNull(files);
        this.folders = Preconditions.requireNonNull(folders);
        view.addListener(this);
        view.getTableModel().getSelectionModel().addListSelectionListener(this);
        setActive(true);
    }

    public final void onLogReceived(ValueListSource source)
    {
        notifyListeners();
    }

    public final void valueChanged(ListSelectionEvent e)
    {
        if (!e.getValueIsAdjusting())
        {
            notifyListeners();
        }
    }

    public final FileTable getTable()
    {
        return view.getTableModel();
    }

    public final boolean hasSelection()
    {
        return getTable().getSelectedRowCount() > 0;
    }

    /**
     * The one selected row, or null when none or several are selected.
     */
    public final Object getSelectedRow()
    {
        List selected = TableSelections.getSelectedObjects(getTable());
        return selected.size() == 1 ? selected.get(0) : null;
    }

    public final Object getKey()
    {
        return getSelectedRow();
    }

    public final boolean hasValue()
    {
        return getSelectedRow() != null;
    }

    /**
     * The files below the root of the tree, folder by folder.
     */
    public final List getEntries()
    {
        List entries = new ArrayList();
        if (view.getSelectedValue() != null)
        {
            collect(view.getSelectedValue(), entries);
        }
        return entries;
    }

    /**
     * The action on a table row, whose availability follows the selection.
     */
    public final void addRowAction(SmartAction action)
    {
        register(action);
    }

    /**
     * The action, enabled only while this model is active.
     */
    public final SmartAction createAction(SmartAction action)
    {
        register(action);
        return action;
    }

    private void collect(Object folder, List entries)
    {
        entries.addAll(files.getChildren(folder));
        for (Iterator i = folders.getChildren(folder).iterator(); i.hasNext();)
        {
            collect(i.next(), entries);
        }
    }
}

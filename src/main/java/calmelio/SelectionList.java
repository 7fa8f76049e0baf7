package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Maintains the files selected inside a FileListPanel.
 *
 */
public final class SelectionList extends TableSelectionModel {

    private final RecompareTask owner;
    private final ReportCache options;

    private List items;


    /**
     * Both owner and options are required. The selection starts out active.
     */
    public SelectionList(FileListPanel view, RecompareTask owner, ReportCache options) {
        super(view);

        this.owner   = Preconditions.requireNonNull(owner);
        this.options = Preconditions.requireNonNull(options);
        setActive(true);
    }


    /**
     * Refreshes the cached items before notifying, so listeners read the new selection. While
     * inactive, the items become empty, whatever rows the view has selected.
     */
    protected void notifyListeners() {
        if (isActive()) {
            List selectedObjects = TableSelections.getSelectedObjects(getListView());
            List newItems = new ArrayList(selectedObjects.size());
            for (Iterator i = selectedObjects.iterator(); i.hasNext();) {
                ComparatorNodeRef e = (ComparatorNodeRef) i.next();
                // Each selected row is unwrapped to its source object.
                newItems.add(e.getSource());
            }
            items = Collections.unmodifiableList(newItems);
        } else {
            getSelectedValue();
            items = Collections.EMPTY_LIST;
        }

        super.notifyListeners();
    }


    /**
     * Registers the action on this selection and returns it, so that it can be bound in turn.
     */
    public SmartAction add(SmartAction action) {
        register(action);
        return action;
    }


    public RecompareTask getOwner() {
        return owner;
    }


    public ReportCache getOptions() {
        return options;
    }


    /**
     * Returns null for none or several selected items, not just for none.
     */
    public RecompareState getSingleItem() {
        if (items != null && items.size() == 1) {
            return (RecompareState) items.get(0);
        } else {
            return null;
        }
    }


    public List getItems() {
        // Always returns a read-only view. It is empty before the first notification.
        return (items != null) ? Collections.unmodifiableList(items) : Collections.EMPTY_LIST;
    }

}

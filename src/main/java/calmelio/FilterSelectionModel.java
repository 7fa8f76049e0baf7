/*
 * Keeps a combo list of file filter sets in an observable list and reloads the items whenever the
 * list reports a change. When nothing is selected, the all-files filter is reported. An empty list
 * is seeded with the all-files filter before each reload. Selection and item changes made during a
 * reload happen while the update guard is locked.
 */
package calmelio;

final class FilterSelectionModel extends ItemListPanel implements ComboModel {
    /**
     * Shared fallback that matches "*". ensureDefault puts it into an empty list, and
     * getSelectedItem returns it when nothing is selected.
     */
    private static final FileFilterSet allFiles = new FileFilterSet(DialogText.getAllFilesFilter(), "*");

    private final ObservableList selection;

    public FilterSelectionModel(String itemName) {
        super(itemName);
        selection = new ObservableList(this);
        // Seeds the still-empty list with the all-files filter and selects it.
        ensureDefault();
        ComponentUtils.fixSizeToPreferred(this.getHelpComponent());
    }

    /**
     * Called by the list on each change; keeps the user's choice across the reload. The old filter
     * is reselected after setItems only if it is among the new items, and unlock() runs even if a
     * step throws.
     */
    public final void notifyChanged() {
        this.getUpdateGuard().lock();

        try {
            final FileFilterSet current = (FileFilterSet) this.getSelectedValue();
            this.ensureDefault();
            this.setItems(selection);
            this.tryRemoveItem(current);
        } finally {
            this.getUpdateGuard().unlock();
        }
    }

    public final void clearSelection() {
        selection.clear();
    }

    public final FileFilterSet getSelectedItem() {
        final FileFilterSet currentValue = (FileFilterSet) this.getSelectedValue();
        return (currentValue == null) ? allFiles : currentValue;
    }

    /**
     * A null set is ignored. Duplicates are not checked here.
     */
    public final void addItem(final FileFilterSet set) {
        if (set == null) {
            return;
        }
        this.selection.add(set);
    }

    public final void removeItem(final FileFilterSet item) {
        if (item == null) {
            return;
        }
        this.selection.remove(item);
    }

    /**
     * Removes nothing. If the list contains the set, it selects it and returns true. A null set or
     * one not in the list gives false.
     */
    public final boolean tryRemoveItem(final FileFilterSet set) {
        if (set == null) {
            return false;
        }
        final int index;
        if ((index = this.selection.indexOf(set)) < 0) {
            return false;
        }
        this.setSelectedValue(set);
        return true;
    }

    /**
     * Acts only on an empty list. notifyChanged calls this before setItems, so a cleared list gets
     * the all-files filter back on its next reload.
     */
    private void ensureDefault() {
        if (selection.isEmpty()) {
            addItem(allFiles);
            tryRemoveItem(allFiles);
        }
    }
}

package calmelio;

/**
 * The "Table Columns" action: lets the user choose and order the visible columns of the file
 * table. When "set as default" is checked, the choice also becomes the default column selection.
 */
public final class SelectionHandler extends SelectionDependentAction {
    private final RepositoryAttachments collection;

    public SelectionHandler(RepositoryAttachments collection) {
        this.collection = Preconditions.requireNonNull(collection);
    }

    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext data) {
        return true;
    }

    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext data) {
        ComparePanel panel = new ComparePanel(collection.getTree(), true, null, null);
        if (UiResources.isTaskSucceeded(panel, selection.getContext().getPreferencesStore()) && panel.hasProgress()) {
            collection.release();
        }
    }
}

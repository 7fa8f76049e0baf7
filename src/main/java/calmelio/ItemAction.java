package calmelio;

/**
 * Toggles one of the view options of a project's file view. It shows as selected while the
 * option is set, and the view is reloaded after each change.
 */
public abstract class ItemAction extends SelectionDependentAction {
    private final FileTreeView view;

    protected ItemAction(FileTreeView view) {
        this.view = Preconditions.requireNonNull(view);
        setSelectable(true);
    }

    /**
     * Sets the option to the given value; the view may be told as well.
     */
    protected abstract void applyTo(ViewOptions options, FileTreeView view, boolean value);

    /**
     * Whether the option is set.
     */
    protected abstract boolean accepts(ViewOptions options);

    protected boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        // No project shown, nothing to filter.
        if (context == null)
            return false;
        setSelected(accepts(context.getOwner().getListenerStore()));
        return true;
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        ViewOptions options = context.getOwner().getListenerStore();
        boolean value = !accepts(options);
        applyTo(options, view, value);
        setSelected(value);
        view.reload(true);
    }
}

/*
 * Provides an always-available "Add" action, named with an ellipsis and bound to the insert key.
 * Performing it passes the panel's current selection to CreateProjectAction.runOperation to create
 * a repository root. When a root comes back it is reloaded into the panel; a null root leaves the
 * panel as it was. The constructor registers the action with the given listener set.
 */
package calmelio;

/**
 * Action which adds a new repository root.
 *
 */
final class AddCommandAction extends ModelBoundAction {
    private final ProjectManagerPanel model;
    private final GlobalPreferences filter;
    private final ResultHandler3 callback;

    public AddCommandAction(ProjectManagerPanel model, GlobalPreferences filter, ResultHandler3 callback, InsertEvent listeners) {
        super(listeners);

        this.model = Preconditions.requireNonNull(model);
        this.filter = Preconditions.requireNonNull(filter);
        this.callback = Preconditions.requireNonNull(callback);

        setName(DialogText.appendEllipsis("Add"));
        setKeyStroke(FileTable.INSERT_KEY);
        listeners.register(this);
    }

    protected final void performOn(Observable selection) {
        RepositoryRoot root = CreateProjectAction.runOperation(model.getSelection(), filter, callback);
        if (root != null) {
            model.reload(root);
        }
    }

    protected final boolean isAvailable(Observable selection) {
        return true;
    }
}

package calmelio;

/**
 * An action named "Open" that refreshes the dialog. It is enabled only while the action model has
 * a selection.
 */
final class OpenFileHandler extends AbstractSelectionHandler {

    private OpenProjectDialog dialog;

    private OpenFileHandler(OpenProjectDialog dialog, InsertEvent actionModel) {
        super(actionModel);
        this.dialog = dialog;
        this.setName("Open");
        actionModel.registerAction(this);
    }

    protected final void performOn(Observable receiver) {
        OpenProjectDialog.invokeRefresh(this.dialog);
    }

    protected final boolean isAvailable(Observable receiver) {
        InsertEvent actionModel = (InsertEvent) receiver;
        return actionModel.hasSelection();
    }

    /**
     * The third argument is ignored; this just delegates to the private constructor.
     */
    OpenFileHandler(OpenProjectDialog dialog, InsertEvent actionModel, EmptyHolder2 unused) {
        this(dialog, actionModel);
    }
}

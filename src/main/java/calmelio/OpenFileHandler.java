/*
 * Action named "Open" that registers itself with its InsertEvent model. It is available only while
 * the model has a selection, and performing it calls onCancel on the dialog it holds.
 */
package calmelio;

final class OpenFileHandler extends AbstractSelectionHandler {

    private OpenProjectDialog dialog;

    OpenFileHandler(OpenProjectDialog dialog, InsertEvent actionModel) {
        super(actionModel);
        this.dialog = dialog;
        // The name is set before the action is registered, so the model sees it already named.
        this.setName("Open");
        actionModel.register(this);
    }

    protected final void performOn(Observable receiver) {
        this.dialog.onCancel();
    }

    protected final boolean isAvailable(Observable receiver) {
        // The receiver is expected to be the InsertEvent model; any other Observable fails the
        // cast.
        InsertEvent actionModel = (InsertEvent) receiver;
        return actionModel.hasSelection();
    }

    /**
     * The third argument is ignored; this just delegates to the two-argument constructor.
     */
    OpenFileHandler(OpenProjectDialog dialog, InsertEvent actionModel, EmptyHolder2 unused) {
        this(dialog, actionModel);
    }
}

/*
 * Action that registers itself with its InsertEvent model and, while the model has a selection,
 * copies the model's table to the clipboard.
 */
package calmelio;

final class ShowFolderHandler extends AbstractSelectionHandler {

    public ShowFolderHandler(InsertEvent actionModel) {
        super(actionModel);
        actionModel.register(this);
    }

    protected final void performOn(Observable receiver) {
        InsertEvent actionModel = (InsertEvent) receiver;
        TableClipboard.copyTableToClipboard(actionModel.getTable());
    }

    protected final boolean isAvailable(Observable receiver) {
        InsertEvent actionModel = (InsertEvent) receiver;
        return actionModel.hasSelection();
    }
}

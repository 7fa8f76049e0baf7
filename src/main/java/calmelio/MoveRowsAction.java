/*
 * Moves the rows selected in the event's table out of one list and appends them to the selection
 * list of a FileSelectionModel, then scrolls to them and selects them there. It is enabled only
 * while at least one row is selected.
 */
package calmelio;

import java.util.List;

/**
 * Action wrapper for moving away elements.
 */
final class MoveRowsAction extends AbstractSelectionHandler
{
    private final ObservableList items;
    private final FileSelectionModel model;

    public MoveRowsAction(String text, ObservableList list, FileSelectionModel model, InsertEvent evtSrc)
    {
        super(evtSrc);

        this.items = Preconditions.requireNonNull(list);
        this.model = Preconditions.requireNonNull(model);
        setName(text);

        evtSrc.addListener(this);
    }

    protected void performOn(Observable obs)
    {
        final InsertEvent ld = (InsertEvent)obs;

        final List removable = TableSelections.getSelectedObjects(ld.getTable());
        // Items are removed before they are added, so at no point is a moved item in both lists.
        items.removeAll(removable);
        model.getSelection().addAll(removable);
        TableSelections.scrollToObjects(model.getTreeNodes(), removable);
        // Scrolling comes before selecting, so the moved rows are brought into view in the target
        // tree.
        TableSelections.selectObjects(model.getTreeNodes(), removable);
    }

    protected boolean isAvailable(Observable model)
    {
        final InsertEvent ld = (InsertEvent)model;
        return ld.getCount() > 0;
    }
}

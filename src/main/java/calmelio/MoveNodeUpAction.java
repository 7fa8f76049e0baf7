/*
 * Moves the table's current item one place up in the settings' observable list and then reselects
 * and scrolls to it. The action is available only when the processor is enabled, an item exists,
 * and that item is not already first in the list, compared by identity.
 */
package calmelio;

import java.util.List;

final class MoveNodeUpAction extends ProcessorBase {

    public MoveNodeUpAction(InsertEvent table, ScrollNavigationPanel panel) {
        super(table, panel);

        setName(DialogText.getMoveUpLabel());
        setKeyStroke(ScrollNavigationPanel.upKeyStroke);
        table.addListener(this);
    }

    protected final void performOn(Observable object) {
        InsertEvent table = (InsertEvent) object;
        ObservableList list = ((SinkHandler) getProcessor().getSettings()).getState();
        Object elem = table.getItem();
        int index = list.indexOf(elem);

        // The remove and the insert run between lock and unlock, and the finally block keeps the
        // two paired even if either call throws.
        list.getChangeHelper().lock();

        try {
            list.remove(index);
            list.add(index - 1, elem);
        } finally {
            list.getChangeHelper().unlock();
        }

        TableSelections.selectObjectAndScroll(table.getTable(), elem);
        ComponentUtils.requestFocusLater(table.getTable());
    }

    protected final boolean isAvailable(Observable object) {
        InsertEvent table = (InsertEvent) object;
        Object elem = null;
        List cfgList = null;
        return getProcessor().isEnabled()
                && (elem = table.getItem()) != null
                && (cfgList = ((SinkHandler) getProcessor().getSettings()).getState())
                .size() > 0 && cfgList.get(0) != elem;
    }
}

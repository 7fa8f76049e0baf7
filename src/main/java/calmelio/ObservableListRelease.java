/*
 * When the lock is released, notifies the list's owner first and then each combo model registered
 * with the list, in turn.
 */
package calmelio;

import java.util.Collection;

final class ObservableListRelease extends LockCounter {

    ObservableListRelease(ObservableList list) {
        this.list = list;
    }

    protected final void runRelease() {
        ObservableList.notifyListener(list, list.getOwner());
        for (ComboModel model : (Collection<ComboModel>) ObservableList.getModels(list)) {
            ObservableList.notifyListener(list, model);
        }
    }

    private ObservableList list;

}

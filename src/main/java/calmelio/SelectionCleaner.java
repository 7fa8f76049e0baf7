package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * Unmarks every entry of the list it is notified about.
 *
 */
public final class SelectionCleaner implements ListListener {

    /**
     * Every item in the list must be a MarkedEntry, or a ClassCastException is thrown.
     */
    public void onChanged(List items) {
        for (Iterator i = items.iterator(); i.hasNext();) {
            MarkedEntry f = (MarkedEntry) i.next();
            f.setMarked(false);
        }
    }


    /**
     * Nothing to unmark when the list is cleared.
     */
    public void onCleared() {
    }
}

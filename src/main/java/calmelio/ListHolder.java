/*
 * Holds a list of values and tells registered listeners when setItems replaces it with different
 * contents.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ListHolder implements ValueListSource {
    private final Collection listeners = new ArrayList();
    private final List items = new ArrayList();

    public ListHolder() {
    }

    public Object getValue() {
        // Yields the element only when exactly one is held. Empty and multi-element lists both
        // give null.
        return items.size() == 1 ? items.get(0) : null;
    }

    public List getValues() {
        // Returns a read-only view rather than a copy, so it reflects later setItems calls.
        return Collections.unmodifiableList(items);
    }

    public void setItems(List values) {
        // Equal contents return early, so listeners are not notified.
        if (Comparisons.equalsNullSafe(items, values)) {
            return;
        }
        items.clear();
        items.addAll(values);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ViewChangeListener l = (ViewChangeListener) iterator.next();
            l.onLogReceived(this);
        }
    }

    public void addListener(ViewChangeListener l) {
        Preconditions.requireNonNull(l);
        listeners.add(l);
    }
}

/*
 * Notifies the change listeners kept by one VisibleComponent, looking the listener collection up
 * from the component on each runRelease call instead of keeping a copy of its own.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

final class ValueChangeNotifier extends LockCounter {
    private VisibleComponent component;

    ValueChangeNotifier( VisibleComponent component ) {
        this.component = component;
    }

    protected final void runRelease() {
        // Does nothing while the listener collection is null. Otherwise each FieldChangeListener
        // receives the component itself.
        if ( VisibleComponent.getListeners(component) == null ) {
            return;
        }

        Collection listeners = VisibleComponent.getListeners(component);
        for ( Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            // Each element is cast to FieldChangeListener, so any other object in the collection
            // ends the loop with a ClassCastException.
            FieldChangeListener listener = (FieldChangeListener)iterator.next();
            listener.handle(component);
        }
    }
}

package calmelio;

import java.util.Collection;
import java.util.Iterator;

final class ListenerNotifier2 extends LockCounter {
    private VisibleComponent component;

    ListenerNotifier2( VisibleComponent component ) {
        this.component = component;
    }

    protected final void runRelease() {
        // Does nothing while the listener collection is null. Otherwise each ResultHandler2
        // receives the component itself.
        if ( VisibleComponent.getListeners(component) == null ) {
            return;
        }

        Collection listeners = VisibleComponent.getListeners(component);
        for ( Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            ResultHandler2 listener = (ResultHandler2)iterator.next();
            listener.handle(component);
        }
    }
}

/*
 * Turns every property change, whatever its name or source, into a signal on the one-shot signal
 * object; the event's contents are ignored.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PropertyRefreshListener implements PropertyChangeListener {

    private OneShotSignal refresher;
    
    PropertyRefreshListener(OneShotSignal refresher) {
        this.refresher = refresher;
    }
    
    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(PropertyChangeEvent evt) {
        refresher.signal();
    }

}

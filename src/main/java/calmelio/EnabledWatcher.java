/*
 * Property listener that dismisses the popup of its KeyPopupSupport when an event arrives while
 * the view's component is disabled; it does not look at which property changed.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EnabledWatcher implements PropertyChangeListener {
    private KeyPopupSupport view;
    
    EnabledWatcher(KeyPopupSupport v) { view = v; }

    public final void propertyChange(PropertyChangeEvent e) {
	if (!KeyPopupSupport.getComponent(view).isEnabled()) {
	    // view has just been disabled
	    KeyPopupSupport.dismiss(view);
	}
    }
}

/*
 * Refreshes a fixed project set on every property change it receives, without looking at the
 * event's name or values.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * <code>RefreshOnChangeListener</code> refreshes its target whenever a property changes.
 *
 */
final class RefreshOnChangeListener implements PropertyChangeListener {

	//--- | FIELDS | ------------------------------------------------------------------

	private ProjectSet target;

	//--- | CONSTRUCTORS | ------------------------------------------------------------

	RefreshOnChangeListener(ProjectSet tn) {
		target = tn;
	}

	//--- | METHODS | -------------------------------------------------------------------

	public final void propertyChange(PropertyChangeEvent aEvt) {
		// The refresh goes through the static ProjectSet.refresh with the set given at
		// construction.
		ProjectSet.refresh(target);
	}
}

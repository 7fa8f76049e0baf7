/*
 * Marks the owning license panel as read once its scroll model reaches within five units of the
 * maximum.
 */
package calmelio;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScrollListener implements ChangeListener
{
    private LicensePanel owner;

    ScrollListener(LicensePanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent changeEvent) {
        Object source;

        if (!((source = changeEvent.getSource()) instanceof BoundedRangeModel)) {
            return;
        }

        BoundedRangeModel model = (BoundedRangeModel) source;
        int value; 
        
        // A value of 0 is ignored, so a model sitting at its top never marks the panel read.
        if ((value = model.getValue()) == 0) {
            return;
        }

        // With maximum 100 and extent 20, a value of 75 reaches 95 >= 95 and marks the panel read,
        // while 74 does not.
        if ((value + model.getExtent()) >= (model.getMaximum() - 5)) {
            LicensePanel.markRead(owner, true);
        }
    }
}

package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Shows the accelerator of the selected rows again after the rows of the accelerators table have
 * changed.
 */
final class ReviewButtonListener implements TableModelListener
{
    private final AcceleratorsPanel owner;

    ReviewButtonListener(AcceleratorsPanel owner)
    {
        this.owner = owner;
    }

    public final void tableChanged(TableModelEvent event)
    {
        AcceleratorsPanel.updateAcceleratorField(owner);
    }
}

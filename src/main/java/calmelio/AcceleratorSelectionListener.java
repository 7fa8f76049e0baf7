/*
 * Each time the list selection settles, the accelerator field of the panel is refreshed; events
 * fired while the selection is still adjusting are skipped.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AcceleratorSelectionListener implements ListSelectionListener
{
    private AcceleratorsPanel target;

    AcceleratorSelectionListener(AcceleratorsPanel panel)
    {
        target = panel;
    }


    public final void valueChanged(ListSelectionEvent event)
    {
        if (event.getValueIsAdjusting())
        {
            return;
        }

        AcceleratorsPanel.updateAcceleratorField(target);
    }

}

package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener5 implements ListSelectionListener
{
    private AcceleratorsPanel target;

    SelectionListener5(AcceleratorsPanel panel)
    {
        target = panel;
    }


    public final void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events are skipped, so the accelerator is updated once, after the selection
        // has settled.
        if (event.getValueIsAdjusting())
        {
            return;
        }

        AcceleratorsPanel.updateAcceleratorField(target);
    }

}

/*
 * On each item change, sets the owner's selecting flag and defers a CloseTask to the Swing event
 * queue. While the flag stays set, further events are ignored, so a burst of changes schedules one
 * task.
 */
package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class CheckboxStateListener implements ItemListener
{
    final ComboBoxField owner;

    CheckboxStateListener( ComboBoxField btn )
    {
        owner = btn;
    }

    public final void itemStateChanged( ItemEvent e )
    {
        if( ComboBoxField.isSelecting( owner ) )
        {
            return;
        }
        ComboBoxField.setSelecting( owner, true );
        SwingUtilities.invokeLater( new CloseTask( this ) );
    }
}

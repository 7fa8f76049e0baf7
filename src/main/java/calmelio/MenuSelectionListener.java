/*
 * Adds a MenuHelpListener to the shared MenuSelectionManager when a window opens and removes it
 * when the window closes. This way the listener gets menu selection changes only while that window
 * is open.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.MenuSelectionManager;

final class MenuSelectionListener extends WindowAdapter
    {
    private MenuHelpListener listener;

    MenuSelectionListener(MenuHelpListener listener)
        {
        super();
        this.listener = listener;
        }
        
    public final void windowOpened(WindowEvent arg0)
        {
        MenuSelectionManager.defaultManager().addChangeListener(listener);
        }

    public final void windowClosed(WindowEvent arg0)
        {
        MenuSelectionManager.defaultManager().removeChangeListener(listener);
        }
    }

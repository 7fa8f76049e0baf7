/*
 * Shows help text for the highlighted menu item of one frame through a text output. install
 * creates the listener and adds a MenuSelectionListener built from it as a window listener on the
 * frame. stateChanged reads the global menu selection path on each change. It writes the item's
 * "ShortDescription" client property to the sink, or null when no item of this frame's menus is
 * highlighted.
 */
package calmelio;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MenuHelpListener implements ChangeListener
{
    public static MenuHelpListener install(JFrame parent, TextOutput intf)
    {
        MenuHelpListener listener = new MenuHelpListener(intf, parent);
        parent.addWindowListener(new MenuSelectionListener(listener));
        return listener;
    }
  
    private final TextOutput statusSink;
    private final JFrame frame;

    private MenuHelpListener(TextOutput intf, JFrame parent)
    {
        statusSink = intf;
        frame = parent;
    }

    public final void stateChanged(ChangeEvent e)
    {
        // The path runs from the root menu at index 0 to the highlighted element at the end. A
        // path with fewer than two elements holds no item below the root, so the text is null.
        MenuElement[] elements = MenuSelectionManager.defaultManager().getSelectedPath();
        String text;
        if ((elements == null) || (elements.length < 2))
        {
            text = null;
        }
        else
        {
            MenuElement last = elements[0];
            
            boolean inFrame = false;
            Component invoker;
            // Only this frame's menus count: its own menu bar, or a popup whose invoker sits in
            // this frame. A root of any other kind, or a popup without an invoker, leaves inFrame
            // false.
            if (last == frame.getJMenuBar())
            {
                inFrame = true;
            }
            else if (last instanceof JPopupMenu)
            {
                JPopupMenu menu = (JPopupMenu)last;
                invoker = menu.getInvoker();
                inFrame = invoker != null && SwingUtilities.getWindowAncestor(invoker) == frame;
            }

            if (!inFrame)
            {
                text = null;
            }
            else if (!(elements[elements.length -1] instanceof JMenuItem))
            {
                text = null;
            }
            else
            {
                JMenuItem btn = (JMenuItem)elements[elements.length-1];
                // An item without this client property yields null as well.
                text = (String)btn.getClientProperty("ShortDescription");
            }
        }

        // Runs on every change, null included, so the sink is told when no help text applies.
        statusSink.write(text);
    }
    
}

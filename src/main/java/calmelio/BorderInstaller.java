/*
 * Gives each JPanel added to a watched container the shared tab border from CompactTabbedPaneUI,
 * but only if the panel has no border yet. When the panel is removed, the border is cleared again.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

final class BorderInstaller implements ContainerListener
    {
    public final void componentAdded(ContainerEvent event)
        {
        Component component = event.getChild();
        if (component instanceof JPanel)
            {
            JPanel panel = (JPanel) component;
            
            if (panel.getBorder() == null)
                panel.setBorder(CompactTabbedPaneUI.getTabBorder());
            }
        }

    public final void componentRemoved(ContainerEvent event)
        {
        Component component = event.getChild();
        if (component instanceof JPanel)
            {
            JPanel panel = (JPanel) component;
            
            // Compared by identity with the shared border, so a border the panel set for itself is
            // left in place on removal.
            if (panel.getBorder() == CompactTabbedPaneUI.getTabBorder())
                panel.setBorder(null);
            }
        }

    }

/*
 * Sets the source button's rollover flag when the mouse enters and clears it on exit. Events must
 * come from an AbstractButton, or the cast fails.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.plaf.MenuItemUI;

final class RolloverListener extends MouseAdapter {
    RolloverListener(MenuItemUI ui) {
    }

    public final void mouseEntered(MouseEvent e) {
        AbstractButton button = (AbstractButton)e.getSource();
        button.getModel().setRollover(true);
    }

    public final void mouseExited(MouseEvent e) {
        AbstractButton button = (AbstractButton)e.getSource();
        button.getModel().setRollover(false);
    }
}

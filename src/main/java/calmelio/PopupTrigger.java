/*
 * Mouse listener that shows its popup menu over the owning output panel's text area when the right
 * mouse button is released.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class PopupTrigger extends MouseAdapter {
    private JPopupMenu popup;
    private OutputPanel owner;

    PopupTrigger(OutputPanel owner, JPopupMenu popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        if (SwingUtilities.isRightMouseButton(event)) {
            // The event's own coordinates are used as the popup position relative to the text
            // area.
            this.popup.show(OutputPanel.getTextArea(this.owner), event.getX(), event.getY());
        }
    }
}

/*
 * Menu-item mouse handler for the pointer leaving an item. With any of the masked modifier bits
 * set, the event goes to the menu selection manager unchanged. Otherwise the last element of the
 * selected path is dropped, unless it is a popup menu, so the item loses its highlight while its
 * parent menu stays open.
 */
package calmelio;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

final class MenuExitHandler extends DeselectingMenuItemUI.MouseHandler
{
    private MenuExitHandler(DeselectingMenuItemUI menuItemUI2) {
        menuItemUI2.super();
    }

    public final void mouseExited(MouseEvent event) {
        MenuSelectionManager manager = MenuSelectionManager.defaultManager();
        // while a mouse button is pressed the manager handles the event
        if (((event.getModifiers() & 0x1C) != 0)) {
            MenuSelectionManager.defaultManager().processMouseEvent(event);
            return;
        }
        MenuElement[] path;
        // For example, a path of menu bar, menu, popup, item becomes menu bar, menu, popup; a path
        // of length one, or one ending in a popup, is left unchanged.
        if (((path = manager.getSelectedPath()).length > 1) && (!(path[path.length - 1] instanceof JPopupMenu))) {
            MenuElement[] oldPath = path;
            path = new MenuElement[path.length - 1];
            for (int index = 0; index < oldPath.length - 1; index++) {
                path[index] = oldPath[index];
            }
            manager.setSelectedPath(path);
        }
    }

    MenuExitHandler(DeselectingMenuItemUI menuItemUI2, PlaceholderMarker marker) {
        this(menuItemUI2);
    }
}

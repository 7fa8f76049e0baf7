package calmelio;

import javax.swing.JPopupMenu;

/**
 * Provides a popup menu.
 *
 */
public interface PopupMenuProvider {
    /**
     * Returns the context menu to be used.
     *
     * @return The popup menu.
     */
    JPopupMenu getPopupMenu();
}

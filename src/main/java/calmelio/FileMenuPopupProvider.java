/*
 * Returns the File menu popup that MainWindowMenus gives for the menu builder stored at
 * construction.
 */
package calmelio;

import javax.swing.JPopupMenu;

final class FileMenuPopupProvider implements PopupMenuProvider
{
    private MainWindowMenus popupBuilder;

    FileMenuPopupProvider(MainWindowMenus menuBuilder4) {
        popupBuilder = menuBuilder4;
    }

    public final JPopupMenu getPopupMenu() {
        return MainWindowMenus.getFileMenuPopup(popupBuilder);
    }
}

package calmelio;

import javax.swing.JPopupMenu;

final class PopupMenuProvider2 implements PopupMenuProvider3
{
    private MenuBuilder4 popupBuilder;

    PopupMenuProvider2(MenuBuilder4 menuBuilder4) {
        popupBuilder = menuBuilder4;
    }

    /**
     * Returns the builder's file menu popup each time it is asked.
     */
    public final JPopupMenu getPopupMenu() {
        return MenuBuilder4.getFileMenuPopup(popupBuilder);
    }
}

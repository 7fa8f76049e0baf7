/*
 * Adapts a JPopupMenu to PopupMenuProvider. wrap maps a null menu to a null provider, while the
 * constructor rejects null through Preconditions.
 */
package calmelio;

import javax.swing.JPopupMenu;

public final class PopupMenuWrapper implements PopupMenuProvider {

    public static PopupMenuWrapper wrap(JPopupMenu menu) {
        if (menu == null) return null;
        return new PopupMenuWrapper(menu);
    }
    
    private final JPopupMenu menu;

    public PopupMenuWrapper(JPopupMenu menu) {
        Preconditions.requireNonNull(menu);
        this.menu = menu;
    }

    public final JPopupMenu getPopupMenu() {
        return menu;
    }
}

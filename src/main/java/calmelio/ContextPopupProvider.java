package calmelio;

import javax.swing.JPopupMenu;

final class ContextPopupProvider implements PopupMenuProvider3
{
    private FileTreeView selection;

    private MenuBuilder4 popupBuilder;

    ContextPopupProvider(MenuBuilder4 menuBuilder4, FileTreeView view) {
        popupBuilder = menuBuilder4;
        selection = view;
    }

    /**
     * A virtual directory node gets the project popup. Any other node, or no selection, gets the
     * main popup.
     */
    public final JPopupMenu getPopupMenu() {
        ChangeSetNode node;
        if (((node = (ChangeSetNode)selection.getSelectedObject()) != null) && node.isVirtualDirectory()) {
            return MenuBuilder4.getProjectPopup(popupBuilder);
        }
        return MenuBuilder4.getMainPopup(popupBuilder);
    }
}

/*
 * Picks the popup menu for the file tree view at the moment it is requested: the change-set popup
 * for a selected virtual-directory node, otherwise the main popup.
 */
package calmelio;

import javax.swing.JPopupMenu;

final class ContextPopupProvider implements PopupMenuProvider
{
    private FileTreeView selection;

    private MainWindowMenus popupBuilder;

    ContextPopupProvider(MainWindowMenus menuBuilder4, FileTreeView view) {
        popupBuilder = menuBuilder4;
        selection = view;
    }

    public final JPopupMenu getPopupMenu() {
        ChangeSetNode node;
        // The selected object is cast to ChangeSetNode; a null selection falls through to the main
        // popup.
        if (((node = (ChangeSetNode)selection.getSelectedObject()) != null) && node.isVirtualDirectory()) {
            return MainWindowMenus.getChangeSetPopup(popupBuilder);
        }
        return MainWindowMenus.getMainPopup(popupBuilder);
    }
}

/*
 * Swing action that moves keyboard focus to the tree view's filter component, and does nothing
 * while that component is disabled.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FocusAction extends AbstractAction
{

    FocusAction(FileTreeView filetreeview)
    {
        super();
        tree = filetreeview;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        if(!tree.getFilterComponent().isEnabled())
        {
            return;
        } else
        {
            tree.getFilterComponent().requestFocus();
            return;
        }
    }

    private FileTreeView tree;
}

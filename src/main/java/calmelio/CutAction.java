/*
 * Editor action that cuts the current selection by calling the editor's own "cut" entry from its
 * Swing action map.
 */
package calmelio;

import java.awt.event.ActionEvent;

public final class CutAction extends SelectionEnabledAction
{
    public CutAction(final PanelProvider panelProvider) {
        super(panelProvider);
    }
    
    /**
     * Applies only while the editor has a text selection.
     */
    protected final boolean isApplicable(final Editor editor) {
        return TextLineUtils.hasSelection(editor);
    }
    
    protected final void perform(final Editor editor) {
        // 1001 is ActionEvent.ACTION_PERFORMED, the standard id for a plain action event.
        editor.getActionMap().get("cut").actionPerformed(new ActionEvent(editor, 1001, ""));
    }
}

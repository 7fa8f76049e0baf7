package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to paste text events.
 */
public final class PasteAction extends SelectionEnabledAction {
    /**
     * Instantiates an action that pastes into the selected text area.
     *
     * @param queue the panel provider
     */
    public PasteAction(PanelProvider queue) {
        super(queue);
    }

    /**
     * Tells whether this action is applicable.
     *
     * @param editor the text area
     *
     * @return true when applicable, false otherwise
     */
    protected final boolean isApplicable(Editor editor) {
        return editor.isEditable();
    }

    /**
     * Performs the paste action.
     *
     * @param editor the text area to paste into
     */
    protected final void perform(Editor editor) {
        Action pasteAction = editor.getActionMap().get("paste");
        pasteAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
    }
}

package calmelio;

import javax.swing.text.JTextComponent;

/**
 * A collection of actions mimicking basic edit actions.
 */
public final class EditActions
    {
    /**
     * Creates an <code>UndoAction</code>
     * which undoes the changes made in the document of
     * the given editor.
     * @param item the editor this action acts on
     * @return the UndoAction
     */
    public static SmartAction createUndoAction(Editor item)
        {
        // The wrapped action comes from the editor's undo manager, so the editor must have one.
        return new PrimaryButtonEnabledAction(
          "Undo", item, item.getUndoManager().getUndoAction());
        }
    
    /**
     * creates a <code>RedoAction</code>
     * which redoes the changes made in the document of
     * the given editor.
     * @param item the editor this action acts on
     * @return the RedoAction
     */
    
    public static SmartAction createRedoAction(Editor item)
        {
        return new SecondaryButtonEnabledAction(
          "Redo", item, item.getUndoManager().getRedoAction());
        }

    /**
     * Creates a <code>CutAction</code>
     * which cuts from the given text component.
     * 
     * @param item the text component this action acts on
     * @return the CutAction
     */
    public static SmartAction createCutAction(JTextComponent item)
        {
        // Cut, paste and delete receive the action-map key by name. Copy looks it up here, and
        // ActionMap.get returns null for an unbound key.
        SmartAction action = new EditableTextAction("Cut", item, "cut-to-clipboard");
        return action;
        }
    
    /**
     * Creates a <code>CopyAction</code>
     * which copies from the given text component.
     * 
     * @param item the text component this action acts on
     * @return the CopyAction
     */
    public static SmartAction createCopyAction(JTextComponent item)
        {
        SmartAction action = new ComponentActionItem(
          "Copy", item, item.getActionMap().get("copy-to-clipboard"));
        return action;
        }

    /**
     * Creates a <code>PasteAction</code>
     * which places items from the clipboard into the given
     * text component.
     * 
     * @param item the text component this action acts on
     * @return the PasteAction
     */
    public static SmartAction createPasteAction(JTextComponent item)
        {
        SmartAction action = new ClipboardPasteAction("Paste", item, "paste-from-clipboard");
        return action;
        }

    /**
     * Creates a <code>DeleteAction</code>
     * which deletes from the given text component.
     * 
     * @param item the text component this action acts on
     * @return the DeleteAction
     */
    public static SmartAction createDeleteAction(JTextComponent item)
        {
        // "delete-next" is the DefaultEditorKit name for deleting the selection or the character
        // after the caret.
        SmartAction action = new EditableComponentFilter("Delete", item, "delete-next");
        
        return action;
        }
    }

package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Undo and redo for single-line text fields: the edits of the field's document are kept in an
 * UndoManager, undone with the menu shortcut plus Z and redone with the shortcut plus Y. Text set
 * from code is no edit, so it clears the history.
 */
final class TextFieldUndoSupport
{
    private final UndoManager undoManager = new UndoManager();

    private TextFieldUndoSupport()
    {
    }

    public static JTextField create()
    {
        final TextFieldUndoSupport editor = new TextFieldUndoSupport();
        final JTextField field = new UndoableTextField(editor);
        editor.install(field);
        return field;
    }

    /**
     * Choosing an item replaces the editor text, so the history is cleared afterwards.
     */
    public static JComboBox createComboBox(ComboBoxModel model)
    {
        final TextFieldUndoSupport editor = new TextFieldUndoSupport();
        final JComboBox box = new JComboBox(model);
        // The text is typed into the box's editor field.
        box.setEditable(true);
        editor.install((JTextComponent) box.getEditor().getEditorComponent());
        box.addActionListener(new DeferredActionListener(editor));
        return box;
    }

    public static UndoManager getUndoManager(TextFieldUndoSupport editor)
    {
        return editor.undoManager;
    }

    /**
     * Undoes the last edit, if any.
     */
    public static void undo(TextFieldUndoSupport editor)
    {
        if (editor.undoManager.canUndo())
        {
            editor.undoManager.undo();
        }
    }

    /**
     * Redoes the last undone edit, if any.
     */
    public static void redo(TextFieldUndoSupport editor)
    {
        if (editor.undoManager.canRedo())
        {
            editor.undoManager.redo();
        }
    }

    private void install(JTextComponent field)
    {
        field.getDocument().addUndoableEditListener(undoManager);
        field.getActionMap().put("undo", new UndoTextAction(this, "undo"));
        field.getActionMap().put("redo", new RedoTextAction(this, "redo"));
        field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Accelerators.modifierMask), "undo");
        field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Accelerators.modifierMask), "redo");
    }
}

/*
 * Moves the caret one position forward in a text component, using two Swing actions that install
 * registers under "caret-forward" and "selection-forward". The plain action closes an existing
 * selection at its far end, or else advances the caret by one. The selection variant moves only
 * the dot, so the mark stays put and the selection grows. The forward limit is the end of the
 * current line when the preferences ask left/right movement to stay within a line, and the
 * document length otherwise.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class CaretForwardAction extends TextEditAction {
    private final static Action caretForward;
    private final static Action selectionForward;
    /**
     * True moves only the dot and keeps the mark; false sets the dot, which in Swing also moves
     * the mark and clears any selection.
     */
    private final boolean extendSelection;

    static {
        caretForward = new CaretForwardAction("caret-forward", false);
        selectionForward = new CaretForwardAction("selection-forward", true);
    }

    private CaretForwardAction(String s1, boolean selection) {
        super(s1);
        extendSelection = selection;
    }

    /**
     * Returns false when the caret is already at the limit or an offset is rejected with
     * BadLocationException, and true when the caret moved or a selection was closed.
     */
    protected final boolean performOn(JTextComponent textComponent, EditorPreferences editorPreferences) {
        try {
            Caret caret = textComponent.getCaret();
            int dot = caret.getDot();

            if (extendSelection) {
                // The selection variant measures the limit from the dot alone, wherever the mark
                // sits.
                if (dot >= getLimit(dot, textComponent, editorPreferences)) {
                    return false;
                }

                caret.moveDot(dot + 1);
                return true;
            }

            int markOffset;

            // Mark equal to dot means nothing is selected, so the caret advances by one: caret at
            // 4 with limit 10 ends at 5, and caret at 10 returns false.
            if ((markOffset = caret.getMark()) == dot) {
                if (markOffset >= getLimit(markOffset, textComponent, editorPreferences)) {
                    return false;
                }

                caret.setDot(markOffset + 1);
            }
            else {
                // With a selection the caret lands on its right edge without advancing: mark 7 and
                // dot 3 give a caret at 7.
                caret.setDot(Math.max(markOffset, dot));
            }

            return true;
        }
        catch (BadLocationException e) {
            return false;
        }
    }

    private static int getLimit(int offset, JTextComponent textComponent, EditorPreferences editorPreferences)
        throws BadLocationException
    {
        // Null preferences fall back to the whole document length.
        if ((editorPreferences != null) && editorPreferences.isCursorLeftRightLimitToLine()) {
            return TextLineUtils.getLineEndOffset(offset, textComponent);
        }

        Document document = textComponent.getDocument();
        return document.getLength();
    }

    /**
     * Each action is keyed by its "Name" value, which is the string the constructor passed to the
     * superclass.
     */
    public static void install(ActionMap map) {
        map.put(caretForward.getValue("Name"), caretForward);
        map.put(selectionForward.getValue("Name"), selectionForward);
    }
}

/*
 * Moves the caret one character backward as a text editing action, in two shared variants: one
 * that moves the caret and one that extends the selection. When the preferences limit left/right
 * movement to the line, the caret stops at the start of its line instead of at the document start.
 */
package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class CaretBackwardAction
    extends calmelio.TextEditAction {

    private static final javax.swing.Action caretBackward =
        new CaretBackwardAction("caret-backward", false);
    private static final javax.swing.Action selectionBackward =
        new CaretBackwardAction("selection-backward", true);
    private final boolean extendSelection;

    /**
     * Both shared instances are put into the map under their Action.NAME values, "caret-backward"
     * and "selection-backward".
     */
    public static void registerActions(final javax.swing.ActionMap map) {
        map.put(caretBackward.getValue(javax.swing.Action.NAME),
                caretBackward);
        map.put(selectionBackward.getValue(javax.swing.Action.NAME),
                selectionBackward);
    }

    private CaretBackwardAction(final String name,
                                final boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    protected final boolean performOn(final JTextComponent component,
                                final EditorPreferences settings) {
        try {
            final Caret caret = component.getCaret();
            final int dot = caret.getDot();
            if (extendSelection) {
                // Only the dot moves and the mark stays, so the selection grows or shrinks. For
                // example, with dot 5 and line start 5 the method returns false and nothing moves.
                if (dot <= previousOffset(dot, component, settings)) {
                    return false;
                }
                caret.moveDot(dot - 1);
                return true;
            }
            final int mark = caret.getMark();
            // With no selection the caret steps back one character. With a selection it collapses
            // to the selection's left end and moves no further, so mark 8 and dot 3 give caret 3.
            if (mark == dot) {
                if (mark <= previousOffset(mark, component, settings)) {
                    return false;
                }
                caret.setDot(mark - 1);
            } else {
                caret.setDot(Math.min(mark, dot));
            }
            return true;
        }
        catch (final BadLocationException ex) {
            return false;
        }
    }

    private static int previousOffset(final int position,
                                      final JTextComponent component,
                                      final EditorPreferences settings)
        throws BadLocationException {
        // Null settings mean no line limit, so the lower bound is offset 0.
        if (settings != null && settings.isCursorLeftRightLimitToLine()) {
            return TextLineUtils.getLineStartOffset(position, component);
        }
        return 0;
    }
}

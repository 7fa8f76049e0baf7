/*
 * Backspace-style editing action, kept as one shared instance and registered in an ActionMap under
 * its name. When text is selected it removes the selection; otherwise it removes the char before
 * the caret. A surrogate pair is removed as one unit, and after a newline the removal is extended
 * over the spaces and tabs the backward iterator yields. It returns true only when something was
 * removed and false for a read-only component.
 */
package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class DeletePreviousAction extends TextEditAction {

    private static final DeletePreviousAction INSTANCE = new DeletePreviousAction();

    public static void register(final ActionMap actionMap) {
        actionMap.put(INSTANCE.getValue(NAME), INSTANCE);
    }

    private DeletePreviousAction() {
        super("delete-previous");
    }

    protected final boolean performOn(final JTextComponent tc, final EditorPreferences prefs) {
        if (!tc.isEditable())
            return false;
        boolean performed = false;
        try {
            int sLength = 0;
            final Document doc = tc.getDocument();
            final Caret caret = tc.getCaret();
            final int dot = caret.getDot();
            final int mark = caret.getMark();
            if (dot != mark) {
                doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
                performed = true;
            } else if (dot > 0) {
                sLength = 1;
                if (dot > 1) {
                    // Needs at least two chars before the caret; with the caret at offset 1, one
                    // char is removed.
                    final String prevChars = doc.getText(dot - 2, 2);
                    final char prevChar1 = prevChars.charAt(0);
                    final char prevChar2 = prevChars.charAt(1);

                    // A high surrogate (D800–DBFF) followed by a low surrogate (DC00–DFFF) is one
                    // code point, so both are removed and no half pair is left behind.
                    if ((prevChar1 >= 0xD800 && prevChar1 <= 0xDBFF)
                            && (prevChar2 >= 0xDC00 && prevChar2 <= 0xDFFF)) {
                        // Delete the whole surrogate pair
                        sLength = 2;
                    } else if (prevChar2 == '\n') {
                        // Extend the deletion over the adjacent spaces and tabs
                        for (final BackwardDocumentIterator it = new BackwardDocumentIterator(doc,
                                dot - 1); it.hasPrevious(); ++sLength) {
                            // Each space or tab returned adds one char to the deletion; the first
                            // other char stops the loop.
                            final char c = it.previous();
                            if (c != ' ' && c != '\t')
                                break;
                        }
                    }
                }
                doc.remove(dot - sLength, sLength);
                performed = true;
            }
        } catch (final BadLocationException e) {
            // Ignore
        }
        // A BadLocationException leaves this false unless a removal has already completed.
        return performed;
    }
}

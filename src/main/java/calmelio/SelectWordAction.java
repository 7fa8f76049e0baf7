package calmelio;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 *  Action to select an entire word.
 */
final class SelectWordAction extends TextEditAction {

   /** Singleton. */
   private static final SelectWordAction INSTANCE = new SelectWordAction();

   public static void register(ActionMap actions) {
      actions.put(INSTANCE.getValue(Action.NAME), INSTANCE);
   }

   private SelectWordAction() {
      super("select-word");
   }

   @Override
   protected final boolean performOn(JTextComponent component,
       EditorPreferences preferences) {
      try {
         /** Caret. */
         final Caret caret = component.getCaret();
         /** Dot and mark. */
         final int dot = caret.getDot();
         final int mark = caret.getMark();
         /** Whether to swap dot and mark. */
         final boolean swap = dot < mark;
         /** Start of the selected range.*/
         final int start = swap ? dot : mark;
         /** End of the selected range.*/
         final int end = swap ? mark : dot;
         /** Text before start on the line. */
         final String before;
         /** Text after end on the line. */
         final String after;

         // find text boundaries
         final int lineStart = TextLineUtils.getLineStartOffset(start, component);
         if (lineStart == start) {
            before = "";
         }
         else {
            // The line start must lie before the selection start here; equality is handled above.
            Preconditions.check(lineStart < start, "");
            before = component.getDocument().getText(lineStart, start - lineStart);
         }

         final int lineEnd = TextLineUtils.getLineEndOffset(end, component);
         if (end == lineEnd)
            after = "";
         else {
            // The line end must lie after the selection end here.
            Preconditions.check(end < lineEnd, "");
            after = component.getDocument().getText(end, lineEnd - end);
         }

         /** Class of selected word. */
         final int tokenClass = Math.max(charClass(before, before.length() - 1),
               charClass(after, 0));

         // The class is the higher of the character just before start and the one just after end;
         // 0 means both are outside the line, so there is nothing to select.
         if (tokenClass <= 0)
            return false;

         // scan backwards and forwards
         final int selectionStart = countRun(before, before.length() - 1, -1, tokenClass);
         // Counts matching characters outward from each side; a letter run beats a digit run, so
         // at "12|ab" only "ab" is taken.
         final int selectionEnd = countRun(after, 0, 1, tokenClass);

         // found nothing?
         if (selectionStart <= 0 && selectionEnd <= 0)
            return false;

         // Example: in "ab cd" with the caret at 4, before is "ab c" and after is "d", so
         // realStart is 3, realEnd is 5, and "cd" is selected.
         final int realStart = start - selectionStart;
         final int realEnd = end + selectionEnd;

         // now select the word
         caret.setDot(swap ? realEnd : realStart);
         caret.moveDot(swap ? realStart : realEnd);
         // selection done
         return true;
      }
      catch (final BadLocationException x) {
         // nothing to select
         return false;
      }
   }

   /** @return number of consecutive characters of the given class, stepping from index. */
   private int countRun(String text, int index, int step, int tokenClass) {
      int counter = 0;
      int current = index;
      // Stops at either end of the text or at the first character of another class.
      while (current >= 0 && current < text.length() && charClass(text, current) == tokenClass) {
         current += step;
         counter++;
      }
      return counter;
   }

   /** @return class of character. */
   private static int charClass(String text, int index) {
      /** Current character. */
      final char current;

      // Quotes, apostrophes, spaces and tabs each have their own class, so a run of any one of
      // them is selected as a unit.
      return index < 0 || index >= text.length() ? Heuristics.TYPE_NULL
         : Character.isLetter(current = text.charAt(index)) ? Heuristics.TYPE_LETTER
            : Character.isDigit(current) ? Heuristics.TYPE_LETTER_NUMBER
               : current == '\'' ? Heuristics.TYPE_APOS
                  : current == '\"' ? Heuristics.TYPE_QUOTE
                     : current == ' ' ? Heuristics.TYPE_SPACE
                        : current == '\t' ? Heuristics.TYPE_TAB
                           : Heuristics.TYPE_OTHER;
   }

   @SuppressWarnings("unused")
   private static final class Heuristics {
      /** Outside the text. */
      private static final int TYPE_NULL            = 0;
      /** Tab character. */
      private static final int TYPE_TAB             = 1;
      /** Space. */
      private static final int TYPE_SPACE           = 2;
      /** Double quote. */
      private static final int TYPE_QUOTE           = 3;
      /** Single quote. */
      private static final int TYPE_APOS            = 4;
      /** Special character. */
      private static final int TYPE_OTHER           = 5;
      /** Numbers. */
      private static final int TYPE_LETTER_NUMBER   = 6;
      /** Letters. */
      private static final int TYPE_LETTER          = 7;
   };
}

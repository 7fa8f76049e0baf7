/*
 * Wraps text by splitting it at newlines, which are kept, and breaking each paragraph at candidate
 * positions judged against a minimum, target and maximum width. A candidate is the position just
 * after a space, period, comma or semicolon that does not sit between two digits. Each produced
 * line is trimmed before being joined with the line separator, and any exception is logged and the
 * input returned unchanged.
 */
package calmelio;

import java.util.StringTokenizer;

/**
* Reformats text by inserting line breaks at suitable positions.
*/
public final class TextWrapper
{
   private final int minWidth, targetWidth, maxWidth;
   private final String lineSeparator;

   public TextWrapper(
         int minWidth,
         int targetWidth,
         int maxWidth)
   {
      /* The minimum width is always 40. */
      this(
            40,
            targetWidth,
            maxWidth,
            "\n");
   }


   private TextWrapper(
         int minWidth,
         int targetWidth,
         int maxWidth,
         String lineSep)
   {
      Preconditions.check(minWidth >= 0
            && targetWidth >= minWidth
            && maxWidth >= targetWidth, "");

      this.minWidth = minWidth;
      this.targetWidth = targetWidth;
      this.maxWidth = maxWidth;
      this.lineSeparator = lineSep;
   }

   
   public final String wrap(
         String text)
   {
      try {
         if (text == null) {
            return "";
         }
         
         StringBuffer result = new StringBuffer(text.length() + 20);
         final StringTokenizer st = new StringTokenizer(text, "\n", true);
         while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // With newline as the only delimiter and delimiters returned, each newline token is
            // copied as-is and every other token is one paragraph.
            if (token.length() == 1 && "\n".indexOf(token.charAt(0)) >= 0) {
               result.append(token);
            }
            else {
               result.append(wrapParagraph(token));
            }
         }
         
         return result.toString();
      }
      catch (Exception e) {
         Preconditions.logError(text, e);
         return text;
      }
   }
   

   private boolean isSkipChar(
         char ch)
   {
      return StringUtils.containsChar(skipChars, ch);
   }
   

   private String wrapParagraph(
         String text)
   {
      StringBuffer result = new StringBuffer(text.length() + 20);
      
      /* Position of the last break candidate within the width limits. */
      int oldBreakPos = -1;
      
      /* Line length at the old break candidate. */
      int oldBreakCharPos = -1;
      
      /* Position of the last break candidate before the minimum width. */
      int newBreakPos = -1;
      
      // pipeLength counts characters of the remaining text and may run past its end; from the text
      // length on, every position skips the candidate test, so the end is always judged.
      int pipeLength = 0;
      boolean isFirstLine = true;
      while (text.length() > 0) {
         pipeLength++;
         if (pipeLength < text.length() && pipeLength >= 1) {
            /* A break candidate follows a punctuation char
             * that does not separate two digits. */
            final int puncPos = pipeLength - 1;
            final char punc = charAtOrNul(puncPos, text);
            final char beforePunc = charAtOrNul(puncPos - 1, text);
            final char afterPunc = charAtOrNul(puncPos + 1, text);
            final boolean isCandidate = !isSkipChar(punc)
                  && StringUtils.containsChar(" .,;", punc)
                  && !isSkipChar(beforePunc)
                  && !isSkipChar(afterPunc)
                  && !(Character.isDigit(beforePunc)
                        && Character.isDigit(afterPunc));
            if (!isCandidate) {
               continue;
            }
         }
         
         // Candidates before the minimum width are only remembered as a fallback for a line with
         // none in range.
         if (pipeLength < minWidth) {
            newBreakPos = pipeLength;
            continue;
         }
         
         int wrapPos = -1;
         // Past the maximum the line breaks at the last in-range candidate, else the last early
         // one, else hard at maxWidth; this is judged only at a candidate, so a line can overrun
         // until the next one.
         if (pipeLength > maxWidth) {
            if (oldBreakPos == -1) {
               if (newBreakPos >= 0) {
                  wrapPos = newBreakPos;
               }
               else {
                  wrapPos = maxWidth;
               }
            }
            else { // oldBreakPos != -1
               wrapPos = oldBreakPos;
            }
         }
         else if (oldBreakPos != -1 && pipeLength >= targetWidth) {
            // At or beyond the target, the break goes to whichever of the previous or current
            // candidate is nearer the target, ties going to the current one: with target 60,
            // candidates at 50 and 65 give distances 10 and 5, so the line breaks at 65.
            final int oldDiffToMidWidth = 
               Math.abs(oldBreakCharPos - targetWidth);
            final int midDiffToMidWidth = Math.abs(
                  pipeLength - targetWidth);
            if (oldDiffToMidWidth < midDiffToMidWidth) {
               wrapPos = oldBreakPos;
            }
            else {
               wrapPos = pipeLength;
            }
         }
         else {
            // Below the target each candidate replaces the remembered one, so it holds the last
            // candidate before the target.
            oldBreakPos = pipeLength;
            oldBreakCharPos = pipeLength;
         }

         
         if (wrapPos != -1) {
            // The clamp ends the loop on a short remainder: once pipeLength has passed the text
            // length, the whole rest becomes the last line and text becomes empty.
            wrapPos = Math.min(wrapPos, text.length());
            
            if (!isFirstLine) {
               result.append(lineSeparator);
            }
            isFirstLine = false;
            
            
            result.append(text.substring(0, wrapPos).trim());
            
            text = text.substring(wrapPos);
            pipeLength = 0;

            oldBreakPos = -1;
            oldBreakCharPos = -1;
            newBreakPos = -1;
         }
         
      } // while
      
      return result.toString();
   }

   private static char charAtOrNul(
         int index, 
         String str) 
   {
      // Out-of-range indexes give a NUL character, so neighbours at paragraph edges are checked
      // without bounds errors.
      char _tmp = (index < 0) ? '\0' 
            : ((index >= str.length()) ? '\0' : str.charAt(index));
      return _tmp;
   }
   
   private String skipChars = "";
   
}

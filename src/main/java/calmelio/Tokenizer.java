/*
 * Scans the text once, starting a word at a letter or digit and ending it at the next other
 * character.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into words: runs of letters and digits.
 */
public final class Tokenizer
{
    public List tokenize(String text)
    {
        final List words = new ArrayList();
        int start = -1;
        // Runs one past the end so that a final word is still closed; for example, "ab-1" gives
        // [ab, 1].
        for (int i = 0; i <= text.length(); i++)
        {
            final boolean inWord = i < text.length() && Character.isLetterOrDigit(text.charAt(i));
            if (inWord && start < 0)
                start = i;
            else if (!inWord && start >= 0)
            {
                words.add(text.substring(start, i));
                start = -1;
            }
        }
        return words;
    }
}

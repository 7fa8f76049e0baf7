/*
 * Overrides TextMatcher's per-character test.
 */
package calmelio;

/**
 * A TextMatcher that also accepts digits wherever word characters are accepted.
 */
public final class DigitTolerantMatcher extends TextMatcher
{

    public DigitTolerantMatcher(final String search)
    {
        super(search);
    }

    @SuppressWarnings("UnusedAssignment")
    protected final boolean matchChars(char captured, char searched, final boolean precedingCharMatched)
    {
        // A digit in the search text matches only right after a matched character; a word
        // character in the search text needs no preceding match.
        if((isWordChar(captured) || Character.isDigit(captured))
           && (isWordChar(searched) || Character.isDigit(searched))
           && (precedingCharMatched || isWordChar(searched)))
        {
            return true;
        }
        return false;
    }
}

package calmelio;

/**
 * Splits a text into words whose boundaries a subclass decides from each character and the one
 * before it. Letters and the given extra characters are word characters.
 */
abstract class TextMatcher extends WordTokenizer
{
	private final String extraChars;

	protected TextMatcher(String extraChars)
	{
		this.extraChars = extraChars;
	}

	/**
	 * Whether the character captured continues the word that ends with searched.
	 */
	protected abstract boolean matchChars(char captured, char searched, boolean precedingCharMatched);

	protected final boolean isWordChar(char c)
	{
		return Character.isLetter(c) || extraChars.indexOf(c) >= 0;
	}

	protected final boolean isWordChar(char ch, char prevCh, boolean isPrevCharWordChar)
	{
		return matchChars(ch, prevCh, isPrevCharWordChar);
	}
}

package calmelio;

/**
 * Splits a text into words whose boundaries a subclass decides from each character and the one
 * before it. Letters and the given extra characters count as alphabetic.
 */
abstract class NameMatcher extends TextMatcher
{
	protected NameMatcher(String extraChars)
	{
		super(extraChars);
	}

	/**
	 * Whether the character first continues the word that ends with second.
	 */
	protected abstract boolean matchesPair(char first, char second, boolean ignorecase);

	protected final boolean isAlpha(char c)
	{
		return isWordChar(c);
	}

	protected final boolean matchChars(char captured, char searched, boolean precedingCharMatched)
	{
		return matchesPair(captured, searched, precedingCharMatched);
	}
}

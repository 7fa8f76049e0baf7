package calmelio;

/**
 * Splits a text into words whose boundaries a subclass decides from each character and the one
 * before it. Letters and the given extra characters count as alphabetic.
 */
abstract class NameMatcher extends WordTokenizer
{
	private final String extraChars;

	protected NameMatcher(String extraChars)
	{
		this.extraChars = extraChars;
	}

	/**
	 * Whether the character first continues the word that ends with second.
	 */
	protected abstract boolean matchesPair(char first, char second, boolean ignorecase);

	protected final boolean isAlpha(char c)
	{
		return Character.isLetter(c) || extraChars.indexOf(c) >= 0;
	}

	protected final boolean isWordChar(char ch, char prevCh, boolean isPrevCharWordChar)
	{
		return matchesPair(ch, prevCh, isPrevCharWordChar);
	}
}

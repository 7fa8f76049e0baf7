package calmelio;

/**
 * Splits a text into tokens.
 */
public interface UrLookup
{
	/**
	 * Returns the tokens and their start offsets, followed by one offset past the last token.
	 */
	StringIntPair lookup(String text);
}

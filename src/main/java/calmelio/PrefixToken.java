package calmelio;

/**
 * Exact prefix token.
 */
class PrefixToken
	extends AbstractStringScorer
{
	/**
	 * Constructs a new token.
	 *
	 * @param word Expected word to match
	 */
	public PrefixToken(String word)
	{
		super(word);
	}

	/**
	 * Checks if <i>chunk</i> at <i>offset</i> matches the token.
	 *
	 * @param chunk Input text
	 * @param offset Matching offset
	 * @return New matching offset or -1 if no match
	 */
	public int score(String chunk, int offset)
	{
		// An offset outside the chunk makes startsWith return false, giving -1.
		if (!chunk.startsWith(name, offset)) {
			return -1;
		}
		// Offset just past the match. For name "ab", chunk "xabc" and offset 1 this returns 3.
		return offset + name.length();
	}

	/**
	 * Returns the token text.
	 *
	 * @return Token text
	 */
	public String toString()
	{
		return name;
	}
}

package calmelio;

/**
 * Abstract base class for implementing word tokenization.
 */
abstract class WordTokenizer implements UrLookup {
	
	/**
	 * Determines whether the current char is a word character.
	 * @param ch the current char
	 * @param prevCh the previous char
	 * @param isPrevCharWordChar whether the previous char was a word char
	 */
	protected abstract boolean isWordChar(char ch, char prevCh, boolean isPrevCharWordChar);

	/**		 
	 * {@inheritDoc}		 
	 */
	public final StringIntPair lookup(final String text) {
		// Two passes over the text: the first only counts words to size the arrays, the second
		// fills words and offsets.
		String [] words = new String[scanWords(text, null, null)];
		int[] offsets = new int[words.length + 1];
		scanWords(text, words, offsets);
		offsets[words.length] = text.length();

		return new StringIntPair(words, offsets);
	}

	/**
	 * Identifies the words of the specified text.
	 * @param text the string to parse
	 * @param result the array to fill with the parsed words
	 * or <code>null</code> to only retrieve the word count
	 * @param offsets the starting offsets of the elements or <code>null</code>
	 * @return the number of words
	 */
	private int scanWords(final String text, final String [] result, int[] offsets) {		
		// Every char that does not continue the current word ends it and starts a new one. With
		// AlphanumericTokenizer, "ab cd" gives "ab" at 0, " " at 2 and "cd" at 3.
		int currentWordIndex = 0;
		int wordStartOffset = 0;				
		boolean isPrevCharWordChar = false;

		// a word ends before each character that does not continue it;
		// the first character always starts the first word
		for(int i=1; i < text.length(); ++i) {
			final char prevCh = (i >= 1) ? text.charAt(i - 1) : '\0';		
 
			final boolean isWordChar = isPrevCharWordChar = isWordChar(text.charAt(i), prevCh, isPrevCharWordChar);
			
			if (!isWordChar) { // check for word end
				currentWordIndex = addWord(text, wordStartOffset, i,
					currentWordIndex, result, offsets);
				wordStartOffset = i;
			}			
		}

		// Flushes the last word. Empty text has no chars, so this adds nothing and the count is 0.
		return addWord(text, wordStartOffset, text.length(), currentWordIndex,
			result, offsets);
	}

	/**
	 * Adds a word to the result.
	 * @param text the string to parse
	 * @param wordStartOffset the offset of the start of the word
	 * @param currentWordStopOffset the offset up to which the word to extract
	 * @param currentWordIndex the current index of the word
	 * @param result the array to fill or <code>null</code> to only count the words
	 * @param offsets the starting offsets of the elements or <code>null</code>
	 */
	private static int addWord(final String text, final int wordStartOffset,
			final int currentWordStopOffset, int currentWordIndex,
			final String [] result,  int[] offsets) {
				
		// Empty ranges are skipped, so no empty strings are counted or stored.
		if (currentWordStopOffset - wordStartOffset > 0) {
			if (null != result) {
				result[currentWordIndex] = text.substring(wordStartOffset, currentWordStopOffset);
			}
			
			if (null != offsets) {
				offsets[currentWordIndex] = wordStartOffset;						
			}
			
			// The index advances in counting mode as well, which keeps both passes in step.
			++currentWordIndex;
		}
		
		return currentWordIndex;
	}
}

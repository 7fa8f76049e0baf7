package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The words of a text that gets a mnemonic key. A word is a run of letters and digits; subclasses
 * read the key already set and set the chosen one.
 */
abstract class WordList {

	private final List words = new ArrayList();

	protected WordList(String text) {
		int start = -1;
		for (int i = 0; i <= text.length(); i++) {
			boolean inWord = i < text.length() && Character.isLetterOrDigit(text.charAt(i));
			if (inWord && start < 0) {
				start = i;
			} else if (!inWord && start >= 0) {
				words.add(new TokenKey(toUpper(text.substring(start, i)), start));
				start = -1;
			}
		}
	}

	/**
	 * The key code of the mnemonic already set, 0 for none.
	 */
	public abstract int getLength();

	/**
	 * Sets the mnemonic key and the index of the character shown underlined.
	 */
	public abstract void addChar(char key, int index);

	public final List getWords() {
		return words;
	}

	/**
	 * Sorts the words stably, so words that compare equal keep their order in the text.
	 */
	public final void sortWords(Comparator comparator) {
		Collections.sort(words, comparator);
	}

	/**
	 * Upper-cases character by character, so each index still points into the text.
	 */
	private static String toUpper(String word) {
		char[] chars = word.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toUpperCase(chars[i]);
		}
		return new String(chars);
	}
}

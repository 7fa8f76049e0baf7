/*
 * Treats a character as part of a word only when both it and the one before are letters or digits,
 * so punctuation and spaces become one-character words.
 */
package calmelio;

/**
 * Custom tokenizer emitting words containing alphanumeric characters.  
 */
public final class AlphanumericTokenizer extends WordTokenizer {
	
	protected final boolean isWordChar(char ch, char prevCh, boolean isPrevCharWordChar) {		
		if(!Character.isLetter(prevCh) && !Character.isDigit(prevCh)) {
			return false;
		}
	
		if(!Character.isLetter(ch) && !Character.isDigit(ch)) {
			return false; 
		}

		return true;
	}
}

package calmelio;

/**
 * One word of a button's or label's text, for choosing a mnemonic: the word in upper case and
 * where it starts in the text.
 */
final class TokenKey {

	private final String upperName;
	private final int index;

	TokenKey(String upperName, int index) {
		this.upperName = upperName;
		this.index = index;
	}

	public String getUpperName() {
		return upperName;
	}

	public int getIndex() {
		return index;
	}
}

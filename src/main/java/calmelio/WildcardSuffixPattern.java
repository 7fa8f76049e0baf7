/*
 * String matcher for the pattern "*" followed by name: accepts checks the ending, and score gives
 * the offset just after the first occurrence at or after offset, or -1.
 */
package calmelio;

final class WildcardSuffixPattern extends AbstractStringScorer {

    private WildcardSuffixPattern(String suffix) {
        super(suffix);
    }

	public final int score(String source, int offset) {
        int start;

        start = source.indexOf(name, offset);
		if (start < 0) {
		    return -1;
		}
		// With name ".txt", source "a.txt.bak" and offset 0, the result is 1 + 4 = 5.
		return start + name.length();
	}

	public final boolean accepts(String source) {
		return source.endsWith(name);
	}

	public final String toString() {
		return new StringBuffer().append('*').append(name).toString();
	}

    WildcardSuffixPattern(String suffix, Constants constants) {
        this(suffix);
    }
}

package calmelio;

import java.util.LinkedList;
import java.util.List;

public final class GlobPattern implements StringFilter {
	private final List parts;

	private final String pattern;

	public GlobPattern(String pattern) {
		this.parts = new LinkedList();
		Preconditions.requireNonNull((Object) pattern);
		// Question marks are moved ahead of asterisks, e.g. "a*?b" becomes "a?*b".
		pattern = StringUtils.replaceAllLimited(pattern, "*?", "?*", -1);
		// Doubled asterisks collapse to one, e.g. "a**b" becomes "a*b".
		pattern = StringUtils.replaceAllLimited(pattern, "**", "*", 0);
		this.pattern = pattern;
		parse(pattern);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < this.parts.size(); i++) {
			buf.append(((AbstractStringScorer) this.parts.get(i)).toString());
		}
		String testPattern = buf.toString();
		// The parts' text, concatenated in order, must give back the normalized pattern. Otherwise
		// an error is reported.
		if (!pattern.equals(testPattern)) {
			Preconditions.error(new StringBuffer().append("Definition '")
					.append(pattern).append("' not correctly split (result: '")
					.append(testPattern).append("')!").toString());
		}
	}

	/**
	 * Parts match in order, each starting where the previous one ended; a negative index means no
	 * match. With no parts, only the empty string matches. If the candidate is not fully consumed,
	 * the last part decides.
	 */
	public final boolean accepts(String candidate) {
		int index = 0;
		AbstractStringScorer last = null;
		for (int i = 0; i < this.parts.size(); i++) {
			AbstractStringScorer part = (AbstractStringScorer) this.parts.get(i);
			last = part;
			index = part.score(candidate, index);
			if (index < 0) {
				return false;
			}
		}
		if (index == candidate.length()) {
			return true;
		} else if (last == null) {
			return false;
		} else {
			return last.accepts(candidate);
		}
	}

	public final boolean equals(Object other) {
		if (!(other instanceof GlobPattern)) {
			return false;
		}
		GlobPattern pattern = (GlobPattern) other;
		return pattern.toString().equals(toString());
	}

	public final int hashCode() {
		return toString() != null ? toString().hashCode() : 0;
	}

	public final String toString() {
		return this.pattern;
	}

	/**
	 * Splits at each wildcard. The text after a wildcard becomes a part of that wildcard's kind,
	 * e.g. "ab*c?d" gives literal "ab", '*' part "c", '?' part "d".
	 */
	private void parse(String remainder) {
		int position = 0;
		char last = ' ';
		while (true) {
			int asteriskPos = remainder.indexOf('*', position);
			int questionPos = remainder.indexOf('?', position);
			if (asteriskPos >= 0 && (questionPos < 0 || questionPos > asteriskPos)) {
				addPart(remainder.substring(position, asteriskPos), last);
				last = '*';
				position = asteriskPos + 1;
			} else if (questionPos < 0 || asteriskPos >= 0 && asteriskPos <= questionPos) {
				addPart(remainder.substring(position), last);
				return;
			} else {
				addPart(remainder.substring(position, questionPos), last);
				last = '?';
				position = questionPos + 1;
			}
		}
	}

	private void addPart(String part, char prevChar) {
		AbstractStringScorer setting;
		switch (prevChar) {
			case '*':
				setting = new WildcardSuffixPattern(part, null);
				break;
			case '?':
				setting = new QuestionMarkPattern(part, null);
				break;
			// An empty leading literal is dropped. Wildcard parts are kept even when empty, as for
			// a trailing "*".
			default:
				if (part.length() != 0) {
					setting = new PrefixToken(part);
					break;
				}
				return;
		}
		this.parts.add(setting);
	}
}

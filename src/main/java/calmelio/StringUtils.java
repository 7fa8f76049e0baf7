/*
 * Static helpers for strings and StringBuffers: joining, padding, trimming, splitting, pattern
 * replacement with a growth bound, character tests, hex output and list formatting. Each method
 * works on its arguments alone, and none keeps state.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public final class StringUtils {

	/**
	 * Empty strings count as null, and the separator goes in only when both parts remain:
	 * join("a", "-", "") gives "a", join("a", "-", "b") gives "a-b", and two nulls give an empty
	 * string.
	 */
	public static String join(String s1, String separator, String s2) {
		StringBuffer sb = new StringBuffer();
		if (s1 != null && s1.length() == 0) {
			s1 = null;
		}
		if (s2 != null && s2.length() == 0) {
			s2 = null;
		}
		if (s1 != null) {
			sb.append(s1);
			if (s2 != null && separator != null) {
				sb.append(separator);
			}
		}
		if (s2 != null) {
			sb.append(s2);
		}
		return sb.toString();
	}

	/**
	 * Strings already at or past the width come back unchanged, and shorter ones get c appended.
	 */
	public static String padRight(String s, int desiredWidth, char c) {
		if (s.length() == desiredWidth)
			return s;
		StringBuffer b = new StringBuffer(desiredWidth);
		b.append(s);
		padBuffer(b, desiredWidth, -1, c);
		return b.toString();
	}

	public static String padWithPosition(String s, int desiredWidth, int pos, char c) {
		if (s.length() == desiredWidth)
			return s;
		StringBuffer b = new StringBuffer(desiredWidth);
		b.append(s);
		padBuffer(b, desiredWidth, pos, c);
		return b.toString();
	}

	/**
	 * A pos inside the buffer makes c be inserted there until the width is met; otherwise c is
	 * appended. For example, padding "ab" to 5 at pos 1 with '.' gives "a...b".
	 */
	public static StringBuffer padBuffer(StringBuffer sb, int desiredWdith, int pos, char c) {
		sb.ensureCapacity(desiredWdith);
		if (pos >= 0 && pos < sb.length()) {
			while (sb.length() < desiredWdith)
				sb.insert(pos, c);
		} else {
			while (sb.length() < desiredWdith)
				sb.append(c);
		}
		return sb;
	}

	public static String trimRight(String s) {
		return trimChars(s, " \t", false, true);
	}

	/**
	 * Finds the first and last characters not in chars, then keeps the span allowed by the two
	 * flags; if every character is trimmable, the result is empty. For example, trimRight("ab \t")
	 * gives "ab".
	 */
	public static String trimChars(String s, String chars, boolean trimLeft, boolean trimRight) {
		if (s == null || chars == null || chars.length() == 0 || (! trimLeft && ! trimRight)) {
			return s;
		}
		int first = s.length();
		int last = -1;
		for (int i = 0; i < s.length(); i++) {
			if (! containsChar(chars, s.charAt(i))) {
				first = Math.min(first, i);
				last = Math.max(last, i);
			}
		}
		if (! trimLeft) {
			first = 0;
		}
		if (! trimRight) {
			last = s.length() - 1;
		}
		if (first >= s.length()) {
			return "";
		}
		return s.substring(first, last + 1);
	}

	public static String trimToNull(String s) {
		if (s == null)
			return null;
		s = s.trim();
		return (s.length() == 0) ? null : s;
	}

	public static String trimToEmpty(String s) {
		if (s == null)
			return "";
		s = s.trim();
		return (s.length() == 0) ? "" : s;
	}

	public static boolean isBlank(String s) {
		return (trimToNull(s) == null);
	}

	/**
	 * Delimiters never appear in the result; empty strings stand for the empty fields at the
	 * start, between two delimiters and at the end. So "a,,b," split on "," gives [a, "", b, ""],
	 * and an empty input gives an empty list.
	 */
	public static List splitWithDelimiters(String s, String delimiters, boolean includeDelimiter) {
		List result = new ArrayList();
		boolean first = true;
		boolean wasDelimiter = false;
		StringTokenizer t = new StringTokenizer(s, delimiters, true);
		while (t.hasMoreTokens()) {
			String token = t.nextToken();
			if (token.length() == 1 && delimiters.indexOf(token.charAt(0)) >= 0) {
				if (first) {
					result.add("");
				}
				if (wasDelimiter) {
					result.add("");
				}
				wasDelimiter = true;
			} else {
				result.add(token);
				wasDelimiter = false;
			}
			first = false;
		}
		if (wasDelimiter) {
			result.add("");
		}
		return result;
	}

	public static String internString(String s) {
		return (s != null) ? s.intern() : null;
	}

	public static String truncate(String s, int n) {
		if (s.length() < n)
			return s;
		return s.substring(0, n);
	}

	public static String nullToEmpty(String s) {
		if (s != null)
			return s;
		return "";
	}

	public static void replaceSeparator(StringBuffer b, char oldSeparator, char newSeparator) {
		for (int i = 0; i < b.length(); i++) {
			if (b.charAt(i) == oldSeparator) {
				b.setCharAt(i, newSeparator);
			}
		}
	}

	public static String replaceAllLimited(final String s, final String oldPattern, final String newPattern, final int maxGrowth) {
		Preconditions.requireNonNull(s);
		Preconditions.requireNonNull(oldPattern);
		Preconditions.requireNonNull(newPattern);
		Preconditions.check(oldPattern.length() > 0, "");
		Preconditions.check(RangeUtil.isInRange(- oldPattern.length() + 1, maxGrowth, newPattern.length()), "");

		// Caps the number of replacements at (n+1)*(n+1)/4 for n = s.length(), e.g. 30 for 10
		// characters, which is never below n; going past it throws IllegalStateException.
		int maxIterations = (s.length() + 1) * (s.length() + 1) / 4;		
		StringBuffer b = new StringBuffer(s);
		int pos = 0;
		int index;
		while ((index = b.indexOf(oldPattern, pos)) >= 0) {
			b.delete(index, index + oldPattern.length());
			b.insert(index, newPattern);
			// The next search starts maxGrowth characters after the replacement's start, so a new
			// pattern containing the old one may match again: "a" with "a" replaced by "aa" and
			// maxGrowth 0 grows to "aaa" and then throws.
			pos = Math.max(0, index + maxGrowth);
			if (--maxIterations < 0) {
				throw new IllegalStateException("Too much iterations ('" + s + "', '" + oldPattern + "', '" + newPattern + "', " + maxGrowth + ")");
			}
		}
		return b.toString();
	}


	public static boolean isAllChar(String s, char c) {
		// An empty string does not count as all c.
		if (s.length() == 0) return false;
		int i = s.length();
		while (i-- > 0) {
			if (s.charAt(i) != c) return false;
		}
		return true;
	}

	public static boolean containsChar(String s, char c) {
		return (s.indexOf(c) >= 0) ? true : false;
	}

	public static boolean bufferContainsChar(StringBuffer sb, char c) {
		int i = sb.length();
		while (i-- > 0) {
			if (sb.charAt(i) == c) return true;
		}
		return false;
	}

	public static boolean contains(String s1, String s2) {
		return (s1.indexOf(s2) >= 0);
	}

	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Writes exactly digits hex digits, lowest nibble first but each inserted at the original end,
	 * so 255 with 4 digits appends "00FF"; higher bits are dropped.
	 */
	public static void appendHex(long l, int digits, StringBuffer b) {
		int index = b.length();
		for (int i = 0; i < digits; i++) {
			int nibble = (int) (l & 0xF);
			l = l >> 4;
			b.insert(index, "0123456789ABCDEF".charAt(nibble));
		}
	}

	public static String toStringAndClear(StringBuffer b) {
		String s = b.toString();
		b.setLength(0);
		return s;
	}

	public static boolean containsString(String[] list, String s) {
		for (String item : list) {
			if (Comparisons.equalsNullSafe(item, s)) return true;
		}
		return false;
	}


	/**
	 * Joins with ", " and a final " and ": [a, b, c] appends "a, b and c", and [a, b] appends "a
	 * and b". Every element must be a String.
	 */
	public static void appendList(Collection list, StringBuffer b) {
		int i = 0;
		for (String s : (Collection<String>) list) {
			if (i > 0) {
				if (i == list.size() - 1) {
					b.append(" and ");
				} else {
					b.append(", ");
				}
			}
			b.append(s);
			i++;
		}
	}
}

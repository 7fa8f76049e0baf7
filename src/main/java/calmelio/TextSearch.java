/*
 * Finds a string in a line-based document, forward or backward, with case matching controlled by
 * the flag. Both public searches map the start offset to a line, turn it into a column within that
 * line and scan line by line through indexInLine. After the first line the column becomes -1, so
 * later lines are searched in full. Results are absolute document offsets, or -1 when nothing
 * matches.
 */
package calmelio;

final class TextSearch {
	
	public static int indexOf(
			ManagedDocument docs, String value, int start, boolean flag
	) {
		LineRootElement doc = null;
		int startLine = (doc = docs.getBuffer()).indexOfOffset(start);
		// When the offset maps to no line, -1 is returned without searching.
		if(startLine == -1) return -1;
		TextBlockLine line = doc.getLine(startLine);
		// Example: start 25 on a line beginning at offset 20 gives column 5, used for the first
		// line only.
		start -= line.getStartOffset();
		int endLine = doc.getLineCount();

		for(int lineIndex = startLine; lineIndex < endLine; lineIndex++) {
			line = doc.getLine(lineIndex);
			int index = indexInLine(line, value, start, flag, false);

			if(index >= 0) return index;

			start = -1;
		}
		return -1;
	}
	

	public static int lastIndexOf(
			ManagedDocument docs, String value, int start, boolean flag
	) {
		LineRootElement doc = null;
		int startLine = (doc = docs.getBuffer()).indexOfOffset(start);
		if(startLine == -1) {
			return -1;
		}
		TextBlockLine line = doc.getLine(startLine);
		start -= line.getStartOffset();

		for(int lineIndex = startLine; lineIndex >= 0; lineIndex--) {
			line = doc.getLine(lineIndex);
			int index = indexInLine(line, value, start, flag, true);
			if(index >= 0) {
				return index;
			}
			start = -1;
		}
		return -1;
	}

	private static int indexInLine(
		TextBlockLine line,
		String str, int offset, boolean caseSensitive, boolean backward
	) {
		String lineText =
			normalizeCase(line.computeOffsets(), caseSensitive);
		String searchTextHolder = normalizeCase(str, caseSensitive);
		int index;

		// A negative offset means the whole line; a backward search then starts from the end of
		// the line.
		if(offset >= 0) {
			index = backward ? lineText.lastIndexOf(searchTextHolder, offset)
				: lineText.indexOf(searchTextHolder, offset);
		} else {
			index = backward ? lineText.lastIndexOf(searchTextHolder)
				: lineText.indexOf(searchTextHolder);
		}

		if(index < 0) {
			return -1;
		}
		return line.getStartOffset() + index;
	}

	private static String normalizeCase(String str, boolean caseSensitive) {
		if(caseSensitive) return str;
		// Each char is lowercased on its own so that indexes still match the original text.
		char[] chars = str.toCharArray();
		for(int i = 0; i < chars.length; i++) chars[i] = Character.toLowerCase(chars[i]);
		return new String(chars);
	}

}

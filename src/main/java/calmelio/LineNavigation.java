package calmelio;

/**
 * Steps from a line to its neighbour in a document's line sequence.
 */
final class LineNavigation
{
	private LineNavigation()
	{
	}

	/**
	 * The line after the given one, or null at the last line.
	 */
	static TextBlockLine nextLine(TextBlockLine line, LineRootElement document)
	{
		final int index = document.indexOfLine(line) + 1;
		return index < document.getLineCount() ? document.getLine(index) : null;
	}
}

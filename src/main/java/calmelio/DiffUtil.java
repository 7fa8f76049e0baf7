package calmelio;

/**
 * Finds the lines that the nodes of a diff hold in a document.
 */
final class DiffUtil
{
	private DiffUtil()
	{
	}

	/**
	 * The first and last line of the node in the document; null when it has no line there.
	 */
	static LinePair findFirst(ManagedDocument document, ListedItem node)
	{
		return TextNavigation.getChangePair(node, document.getBuffer());
	}

	/**
	 * The lines of the first node of the buffer's node list that the filter does not accept and
	 * that has lines in the buffer; null when there is none.
	 */
	static LinePair findFirstMatching(LineRootElement buffer, DiffNavigationSource filter)
	{
		if (buffer.getLineCount() == 0)
			return null;
		final OrderedNodeList nodes = ((ListedItem) buffer.getLine(0).getNodeValue()).getOwner();
		if (nodes == null)
			return null;
		for (ListedItem node = nodes.first(); node != null; node = nodes.next(node))
		{
			final LinePair lines = filter.accepts(node) ? null : TextNavigation.getChangePair(node, buffer);
			if (lines != null)
				return lines;
		}
		return null;
	}
}

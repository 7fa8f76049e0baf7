package calmelio;

/**
 * Finds the comparator configured for a file name.
 */
final class ComparatorLookup
{
	private ComparatorLookup()
	{
	}

	/**
	 * The first comparator of the list whose patterns accept the name. The list falls back to its
	 * default entry, so there is always one and the handler is never asked.
	 */
	static ComparatorEntry findComparator(String fileName, ResultHandler3 handler, FileComparatorRegistry comparators)
	{
		return comparators.findComparator(fileName);
	}
}

package calmelio;

/**
 * Compares two items of the same side of a diff, which tells the range merger whether a change
 * can be shifted by one item.
 */
public interface RangeTester
{
	/**
	 * Whether the two left items are equal.
	 */
	boolean testRange(int first, int second) throws DiffException;

	/**
	 * Whether the two right items are equal.
	 */
	boolean testRangeStrict(int first, int second) throws DiffException;
}

package calmelio;

/**
 * The lines of both sides of a diff as integer ids: equal ids mean equal lines. size() is the
 * number of distinct ids, so every id lies between 0 and size() - 1.
 */
public abstract class LineComparator
	implements IntRange, RangeTester
{
	private final Checkable options;

	protected LineComparator(Checkable options)
	{
		this.options = options;
	}

	public abstract int size();

	public abstract int[] leftLines();

	public abstract int[] rightLines();

	public final int leftCount()
	{
		return leftLines().length;
	}

	public final int rightCount()
	{
		return rightLines().length;
	}

	public final boolean testRange(int first, int second) throws DiffException
	{
		ensureLoaded();
		return leftLines()[first] == leftLines()[second];
	}

	public final boolean testRangeStrict(int first, int second) throws DiffException
	{
		ensureLoaded();
		return rightLines()[first] == rightLines()[second];
	}

	/**
	 * Runs the options' check, so that a long comparison can be stopped with a DiffException.
	 */
	protected final void ensureLoaded() throws DiffException
	{
		options.check();
	}
}

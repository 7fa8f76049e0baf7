package calmelio;

final class DiffForwardSearch extends DiffSearchBase
{
	/**
	 * Creates a new DiffForwardSearch object.
	 *
	 * @param  sourceLength  Length of the source sequence.
	 * @param  targetLength1 Length of the target sequence.
	 */
	public DiffForwardSearch(final int sourceLength, final int targetLength1)
	{
		// One slot per diagonal, sized to the sum of both sequence lengths.
		super(new SlidingIntWindow(sourceLength + targetLength1));
	}

	protected final int computeFurthest(final SlidingIntWindow vectors, final int k, final int d)
	{
		// At k = -d the path can only come from k + 1, and at k = d only from k - 1. In between,
		// the neighbour reaching further wins; coming from k - 1 adds one.
		if (k == -d || (k != d && vectors.getValue(k - 1) < vectors.getValue(k + 1)))
		{
			return vectors.getValue(k + 1);
		}
		else
		{
			return vectors.getValue(k - 1) + 1;
		}
	}

	protected final int followSnake(final IntRange range, final int startIndex, final int offset) throws DiffException
	{
		int index2 = startIndex;
		int value;

		// follow snake
		for (value = offset; index2 < range.getMin() && value < range.getMax() && range.isInRange(index2 + 1, value + 1);)
		{
			index2++;
			value++;
		}

		return index2;
	}
	protected final void initialize(final IntRange range, final SlidingIntWindow vectors)
	{
		// Seeds diagonal 1 with 0, so the first step (d = 0, k = 0) starts at 0.
		vectors.setValue(1, 0);
	}
	public final int furthestAt(final int index2)
	{
		// Equals 2 * value - index. For example, value 5 at index 2 gives 8.
		return getValue(index2) + getOffsetAt(index2);
	}
}
// END OF FILE

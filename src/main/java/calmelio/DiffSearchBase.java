package calmelio;

/**
 * One step of a furthest-reaching d-path diff search. vectors maps each diagonal k to the end
 * index reached on it. Subclasses supply the start rule, the snake walk and the seeding.
 */
abstract class DiffSearchBase
{
	private final SlidingIntWindow vectors;
	private int              endIndex;
	private int              offset;
	private int              lastValue;
	private int              lastOffset;

	/**
	 * Creates a new DiffSearchBase object.
	 *
	 * @param  vectors1 The array holding the furthest reaching paths.
	 */
	protected DiffSearchBase(final SlidingIntWindow vectors1)
	{
		this.vectors = vectors1;
	}

	// Delegate some of the required methods to the embedded array.
	public final int getValue(final int index)
	{
		return this.vectors.getValue(index);
	}

	public final int getOffsetAt(final int index)
	{
		// Offset on diagonal index. For example, value 7 at index 3 gives 4.
		return this.vectors.getValue(index) - index;
	}

	public final int getEndIndex()
	{
		return this.endIndex;
	}

	public final int getOffset()
	{
		return this.offset;
	}

	protected abstract int computeFurthest(final SlidingIntWindow array, final int k, final int d);
	protected abstract int followSnake(final IntRange range, final int index, final int offs) throws DiffException;
	protected abstract void initialize(final IntRange range, final SlidingIntWindow vectors1);
	/**
	 * endIndex and offset record the point before the snake. Only the array receives the snake's
	 * end.
	 */
	public final void advance(final IntRange range, final int d, final int k) throws DiffException
	{
		// Calculate the furthest reaching d-path(k).
		final SlidingIntWindow vectors1        = this.vectors;
		final int    furthestReaching = computeFurthest(vectors1, k, d);
		// For example, furthest 5 on k = 2 gives offset 3.
		final int    offsetDiff       = furthestReaching - k;

		this.endIndex = furthestReaching;
		this.offset   = offsetDiff;

		// Follow the snake as far as it goes (i.e. consecutive
		// pairs of matching elements)
		final int snakeEnd    = followSnake(range, furthestReaching, offsetDiff);
		final int offsetDiff1 = snakeEnd - k;

		// Must come after followSnake so that the next d reads the extended path.
		vectors1.setValue(k, snakeEnd);
		this.lastValue = snakeEnd;
		this.lastOffset = offsetDiff1;
	}

	public final void reset(final IntRange range)
	{
		// -1 means no step has been taken since the reset.
		this.lastValue = -1;
		this.lastOffset = -1;
		initialize(range, this.vectors);
	}

}  // end class DiffSearchBase
// END OF FILE

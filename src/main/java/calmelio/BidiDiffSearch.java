package calmelio;

/**
 * Finds the middle snake of a view: runs the forward and the reverse furthest-reaching search in
 * turns, one more edit each round, until their paths meet. Past the given number of rounds it
 * gives up and splits the view at the furthest point either search has reached.
 */
final class BidiDiffSearch
{
	private final DiffForwardSearch forward;
	private final ShortestEditPath reverse;
	private final int limit;
	private SubGridView path;

	public BidiDiffSearch(int sourceLength, int targetLength, int limit)
	{
		forward = new DiffForwardSearch(sourceLength, targetLength);
		reverse = new ShortestEditPath(sourceLength, targetLength);
		this.limit = limit;
	}

	/**
	 * The snake found by the last search, as points of the view: the start is the point before
	 * its first match, the end the point after its last. Start and end may be equal.
	 */
	public final SubGridView getPath()
	{
		return path;
	}

	/**
	 * Returns the number of edits between both sides of the view (an estimate above 2 once the
	 * limit is reached) and sets the path.
	 */
	public final int findEditDistance(SubGridView view) throws DiffException
	{
		final int n = view.getMin();
		final int m = view.getMax();
		final int delta = n - m;
		final boolean odd = (delta & 1) != 0;
		path = new SubGridView(view);
		forward.reset(view);
		reverse.reset(view);
		for (int d = 0; ; d++)
		{
			for (int k = -d; k <= d; k += 2)
			{
				forward.advance(view, d, k);
				if (odd && k >= delta - d + 1 && k <= delta + d - 1 && forward.getValue(k) >= reverse.getValue(k))
				{
					path.setBounds(forward.getEndIndex(), forward.getValue(k), forward.getOffset(), forward.getOffsetAt(k));
					return 2 * d - 1;
				}
			}
			for (int k = delta - d; k <= delta + d; k += 2)
			{
				reverse.advance(view, d, k);
				if (!odd && k >= -d && k <= d && reverse.getValue(k) <= forward.getValue(k))
				{
					path.setBounds(reverse.getValue(k), reverse.getEndIndex(), reverse.getOffsetAt(k), reverse.getOffset());
					return 2 * d;
				}
			}
			if (d >= limit)
			{
				splitAtFurthest(d, n, m);
				return 2 * d + 1;
			}
		}
	}

	/**
	 * Sets an empty path at the point, on a diagonal inside the view, that the forward search has
	 * brought furthest from the start or the reverse search furthest from the end, whichever is
	 * further.
	 */
	private void splitAtFurthest(int d, int n, int m)
	{
		int forwardBest = -1;
		int forwardK = 0;
		for (int k = Math.max(-d, -m); k <= Math.min(d, n); k++)
		{
			if (((k + d) & 1) == 0 && forward.furthestAt(k) > forwardBest)
			{
				forwardBest = forward.furthestAt(k);
				forwardK = k;
			}
		}
		int reverseBest = -1;
		int reverseK = 0;
		for (int k = Math.max(n - m - d, -m); k <= Math.min(n - m + d, n); k++)
		{
			if (((k - n + m + d) & 1) == 0 && reverse.pathCost(k) > reverseBest)
			{
				reverseBest = reverse.pathCost(k);
				reverseK = k;
			}
		}
		int x;
		int y;
		if (forwardBest >= reverseBest)
		{
			x = Math.min(forward.getValue(forwardK), n);
			y = x - forwardK;
			if (y > m)
			{
				y = m;
				x = m + forwardK;
			}
		}
		else
		{
			x = Math.max(reverse.getValue(reverseK), 0);
			y = x - reverseK;
			if (y < 0)
			{
				y = 0;
				x = reverseK;
			}
		}
		path.setBounds(x, x, y, y);
	}
}

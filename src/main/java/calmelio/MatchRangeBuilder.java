package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the match flags of both sides of a diff into ranges.
 */
final class MatchRangeBuilder
{
	private MatchRangeBuilder()
	{
	}

	/**
	 * The k-th flagged left item matches the k-th flagged right item. Each run of matching pairs
	 * becomes factory.makeFirst, each stretch between them factory.makeSecond, with inclusive
	 * bounds (an empty side ends at start - 1). Null results are left out.
	 */
	public static List diff(boolean[] left, boolean[] right, QuadFactory factory)
	{
		final List result = new ArrayList();
		int i = 0;
		int j = 0;
		while (i < left.length || j < right.length)
		{
			final int startLeft = i;
			final int startRight = j;
			final Object range;
			if (i < left.length && j < right.length && left[i] && right[j])
			{
				for (; i < left.length && j < right.length && left[i] && right[j]; i++, j++)
				{
				}
				range = factory.makeFirst(startLeft, i - 1, startRight, j - 1);
			}
			else
			{
				for (; i < left.length && !left[i]; i++)
				{
				}
				for (; j < right.length && !right[j]; j++)
				{
				}
				range = factory.makeSecond(startLeft, i - 1, startRight, j - 1);
			}
			if (range != null)
			{
				result.add(range);
			}
		}
		return result;
	}
}

/*
 * Mutable pair of line ranges, on an A side and a B side, with a balanced flag fixed at
 * construction.
 */
package calmelio;

public final class LineRange
{
	private int startA;
	private int endA;
	private int startB;
	private int endB;
	private final boolean balanced;

	public LineRange(final int startA, final int endA, final int startB, final int endB, final boolean balanced)
	{
		// At least one side needs start <= end, and a balanced range needs equal lengths:
		// (3,5,10,12,true) passes, while (3,5,10,13,true) is rejected.
		Preconditions.check((startA <= endA) || (startB <= endB), "");
		Preconditions.check(!balanced || ((endA - startA) == (endB - startB)), "");
		this.startA = startA;
		this.endA = endA;
		this.startB = startB;
		this.endB = endB;
		this.balanced = balanced;
	}

	public final int getStartA()
	{
		return this.startA;
	}

	public final int getEndA()
	{
		return this.endA;
	}

	public final int getStartB()
	{
		return this.startB;
	}

	public final int getEndB()
	{
		return this.endB;
	}

	public final boolean isBalanced()
	{
		return this.balanced;
	}

	/**
	 * Moves both ends of each side by that side's delta without re-checking, so each side's
	 * length, and with it the balanced property, is kept.
	 */
	public final void shift(final int deltaA, final int deltaB)
	{
		this.startA += deltaA;
		this.endA += deltaA;
		this.startB += deltaB;
		this.endB += deltaB;
	}
}

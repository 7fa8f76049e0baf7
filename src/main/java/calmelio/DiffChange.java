package calmelio;

/**
 * One change found by a diff: a range on the left (first, A) side and a range on the right
 * (second, B) side. Indices are inclusive; a side whose end is start - 1 holds nothing, which
 * marks an insertion or a deletion. The diff engine merges and shifts changes in place through
 * the setters.
 */
public final class DiffChange
{
	private int leftStart;
	private int leftEnd;
	private int rightStart;
	private int rightEnd;

	public DiffChange(int leftStart, int leftEnd, int rightStart, int rightEnd)
	{
		this.leftStart = leftStart;
		this.leftEnd = leftEnd;
		this.rightStart = rightStart;
		this.rightEnd = rightEnd;
	}

	public int getLeftStart()
	{
		return leftStart;
	}

	public void setLeftStart(int leftStart)
	{
		this.leftStart = leftStart;
	}

	public int getLeftEnd()
	{
		return leftEnd;
	}

	public void setLeftEnd(int leftEnd)
	{
		this.leftEnd = leftEnd;
	}

	public int getRightStart()
	{
		return rightStart;
	}

	public void setRightStart(int rightStart)
	{
		this.rightStart = rightStart;
	}

	public int getRightEnd()
	{
		return rightEnd;
	}

	public void setRightEnd(int rightEnd)
	{
		this.rightEnd = rightEnd;
	}

	/**
	 * Number of left items; 0 for an empty side.
	 */
	public int getLeftLength()
	{
		return leftEnd - leftStart + 1;
	}

	public int getRightLength()
	{
		return rightEnd - rightStart + 1;
	}

	// The sequence differs name the sides A and B, the line styles first and second.

	public int getStartA()
	{
		return leftStart;
	}

	public int getEndA()
	{
		return leftEnd;
	}

	public int getStartB()
	{
		return rightStart;
	}

	public int getEndB()
	{
		return rightEnd;
	}

	public int getFirstStart()
	{
		return leftStart;
	}

	public int getFirstEnd()
	{
		return leftEnd;
	}

	public int getFirstExtent()
	{
		return getLeftLength();
	}

	public int getSecondStart()
	{
		return rightStart;
	}

	public int getSecondEnd()
	{
		return rightEnd;
	}

	public int getSecondExtent()
	{
		return getRightLength();
	}

	/**
	 * 0 when both sides hold items (a change), 1 when only one side does (an insertion or a
	 * deletion).
	 */
	public int getKind()
	{
		return getLeftLength() > 0 && getRightLength() > 0 ? 0 : 1;
	}

	/**
	 * The length of the left side, which the markers of a change are drawn over.
	 */
	public int getLength()
	{
		return getLeftLength();
	}

	/**
	 * The kind of the change as seen from the left side: 0 if the right side holds items too,
	 * 1 if the left items have no counterpart.
	 */
	public int getLeftInner()
	{
		return getRightLength() > 0 ? 0 : 1;
	}

	/**
	 * The kind of the change as seen from the right side: 0 if the left side holds items too,
	 * 1 if the right items have no counterpart.
	 */
	public int getRightInner()
	{
		return getLeftLength() > 0 ? 0 : 1;
	}
}

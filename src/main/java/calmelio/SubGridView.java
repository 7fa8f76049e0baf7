package calmelio;

/**
 * A rectangle of the grid of a diff: the items startX..endX of the first side against
 * startY..endY of the second, as 1-based grid positions with inclusive ends. Inside the view,
 * positions are 1-based from its start; isInRange compares through the grid.
 */
final class SubGridView
	implements IntRange
{
	private final IntRange grid;
	private int startX;
	private int endX;
	private int startY;
	private int endY;

	/**
	 * The view starts out covering the whole grid, whose isInRange takes 0-based indices.
	 */
	public SubGridView(IntRange grid)
	{
		this.grid = grid;
		setBounds(1, grid.getMin(), 1, grid.getMax());
	}

	public final void setBounds(int startX, int endX, int startY, int endY)
	{
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
	}

	public final int getStartX()
	{
		return startX;
	}

	public final int getEndX()
	{
		return endX;
	}

	public final int getStartY()
	{
		return startY;
	}

	public final int getEndY()
	{
		return endY;
	}

	/**
	 * The number of first-side items in the view.
	 */
	public final int getMin()
	{
		return endX - startX + 1;
	}

	/**
	 * The number of second-side items in the view.
	 */
	public final int getMax()
	{
		return endY - startY + 1;
	}

	public final boolean isInRange(int x, int y) throws DiffException
	{
		return grid.isInRange(startX + x - 2, startY + y - 2);
	}
}

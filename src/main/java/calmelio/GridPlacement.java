package calmelio;

/**
 * The cell of a component in a {@link TableLayout}: its row and column, how many rows and columns
 * it spans, and per axis whether it is pinned to the start of its cell and whether it fills it.
 */
final class GridPlacement {

	private final int row;
	private final int column;
	private final int height;
	private final int width;
	private final boolean expandHorizontally;
	private final boolean fillHorizontally;
	private final boolean expandVertically;
	private final boolean fillVertically;

	GridPlacement(int row, int column, int height, int width, boolean expandHorizontally, boolean fillHorizontally,
			boolean expandVertically, boolean fillVertically) {
		this.row = row;
		this.column = column;
		this.height = height;
		this.width = width;
		this.expandHorizontally = expandHorizontally;
		this.fillHorizontally = fillHorizontally;
		this.expandVertically = expandVertically;
		this.fillVertically = fillVertically;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean isExpandHorizontally() {
		return expandHorizontally;
	}

	public boolean isFillHorizontally() {
		return fillHorizontally;
	}

	public boolean isExpandVertically() {
		return expandVertically;
	}

	public boolean isFillVertically() {
		return fillVertically;
	}
}

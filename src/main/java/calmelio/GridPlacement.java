package calmelio;

/**
 * The cell of a component in a {@link TableLayout}: its row and column, how many rows and columns
 * it spans, and per axis whether it is centred and whether it fills its cell. Filling wins over
 * centring; a component neither centred nor filling sits at the start of its cell.
 * <p>
 * {@link TableLayout} reads the flags crosswise: the <code>*Vertically</code> pair places the
 * component along x, the <code>*Horizontally</code> pair along y.
 */
final class GridPlacement {

	private final int row;
	private final int column;
	private final int height;
	private final int width;
	private final boolean centerHoriz;
	private final boolean fillHoriz;
	private final boolean centerVert;
	private final boolean fillVert;

	GridPlacement(int row, int column, int height, int width, boolean centerHoriz, boolean fillHoriz,
			boolean centerVert, boolean fillVert) {
		this.row = row;
		this.column = column;
		this.height = height;
		this.width = width;
		this.centerHoriz = centerHoriz;
		this.fillHoriz = fillHoriz;
		this.centerVert = centerVert;
		this.fillVert = fillVert;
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

	/** Whether the component is pinned to the start of its cell along x. */
	public boolean isExpandVertically() {
		return fillHoriz || !centerHoriz;
	}

	/** Whether the component fills its cell along x. */
	public boolean isFillVertically() {
		return fillHoriz;
	}

	/** Whether the component is pinned to the start of its cell along y. */
	public boolean isExpandHorizontally() {
		return fillVert || !centerVert;
	}

	/** Whether the component fills its cell along y. */
	public boolean isFillHorizontally() {
		return fillVert;
	}
}

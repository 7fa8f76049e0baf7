package calmelio;

/**
 * The input of a line diff: rows are the left lines, columns the right lines. A cell is
 * selectable when its two lines are exactly equal.
 */
public interface SelectableRows
{
	/**
	 * The comparator of both sides' lines, checking the given options before each comparison.
	 */
	LineComparator getRenderer(Checkable options);

	int getRowCount();

	int getColumnCount();

	boolean isCellSelectable(int row, int column);
}

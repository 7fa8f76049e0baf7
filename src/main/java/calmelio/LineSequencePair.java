package calmelio;

/**
 * The lines of two documents for a diff: each line's id (equal ids mean equal text) together with
 * the documents' line lists. totalIds bounds the ids.
 */
final class LineSequencePair
	implements SelectableRows, IndexedTextSource
{
	private final int totalIds;
	private final int[] leftIds;
	private final int[] rightIds;
	private final EntryList left;
	private final EntryList right;

	public LineSequencePair(int totalIds, int[] leftIds, int[] rightIds, EntryList left, EntryList right)
	{
		this.totalIds = totalIds;
		this.leftIds = leftIds;
		this.rightIds = rightIds;
		this.left = left;
		this.right = right;
	}

	public final LineComparator getRenderer(Checkable options)
	{
		return new IntArrayDiff(leftIds, rightIds, totalIds, options);
	}

	public final int getRowCount()
	{
		return leftIds.length;
	}

	public final int getColumnCount()
	{
		return rightIds.length;
	}

	public final boolean isCellSelectable(int row, int column)
	{
		return left.getEntryName(row).equals(right.getEntryName(column));
	}

	public final String getLabel(int row)
	{
		return left.getEntryName(row);
	}

	public final String getDescription(int column)
	{
		return right.getEntryName(column);
	}

	public final EntryList getLeftSource()
	{
		return left;
	}

	public final EntryList getRightSource()
	{
		return right;
	}
}

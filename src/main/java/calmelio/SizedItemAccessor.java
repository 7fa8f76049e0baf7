package calmelio;

/**
 * Indexes by the item's getMax() and reads its right lines.
 */
public final class SizedItemAccessor
	implements ValueLookup
{
	public final int indexOf(StringArrayDiffSource item)
	{
		return item.getMax();
	}

	public final Object valueAt(StringArrayDiffSource item, int index)
	{
		return item.getRightLine(index);
	}
}

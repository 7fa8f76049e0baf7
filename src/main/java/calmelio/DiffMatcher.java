/*
 * Turns both sides of a text source into arrays of integer ids through one shared ObjectIndexer,
 * so lines compare by integer equality. getMin and getMax report the sizes of the left and right
 * id arrays.
 */
package calmelio;

public final class DiffMatcher extends LineComparator
{
    private final ObjectIndexer table;
    private final int[] leftIds;
    private final int[] rightIds;

    public DiffMatcher(StringArrayDiffSource text, Checkable options)
    {
        super(options);
        table = new ObjectIndexer(text.getMin() + text.getMax());
        leftIds = table.indexAll(text, new ItemAccessor());
        // Both sides are indexed by the same table, so an item already seen on the left gets the
        // same id on the right.
        rightIds = table.indexAll(text, new SizedItemAccessor());
    }

    public final int getMin()
    {
        return leftIds.length;
    }

    public final int getMax()
    {
        return rightIds.length;
    }

    public final boolean isInRange(int left, int right) throws DiffException
    {
        ensureLoaded();
        // Indexes are not range-checked here; an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return (leftIds[left] == rightIds[right]);
    }

    public final int size()
    {
        return table.getCount();
    }

    public final int[] leftLines()
    {
        return leftIds;
    }

    public final int[] rightLines()
    {
        return rightIds;
    }
}

/*
 * Reads a StringArrayDiffSource: its index is getMin() and the value at an index is
 * getLeftLine(index).
 */
package calmelio;

public final class ItemAccessor
        implements ValueLookup
{
    public final int indexOf( StringArrayDiffSource item )
    {
        return item.getMin();
    }

    public final Object valueAt( StringArrayDiffSource item, int index )
    {
        return item.getLeftLine( index );
    }
}

package calmelio;

/**
 * An item of a change report together with one of its hunks; the hunk may be null.
 */
public final class KeyedValue
{
    private final Object item;
    private final DiffHunk hunk;

    public KeyedValue(Object item, DiffHunk hunk)
    {
        this.item = item;
        this.hunk = hunk;
    }

    public Object getItem()
    {
        return item;
    }

    public DiffHunk getHunk()
    {
        return hunk;
    }
}

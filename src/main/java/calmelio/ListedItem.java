package calmelio;

/**
 * An item of an OrderedNodeList. Its rank is the position it was added at, or -1 once detached;
 * it is the same only as itself.
 */
public abstract class ListedItem implements Rankable
{
    private OrderedNodeList owner;
    private final int position;

    /**
     * Appends the new item to its owner.
     */
    protected ListedItem( OrderedNodeList owner )
    {
        this.owner = Preconditions.requireNonNull( owner );
        this.position = owner.add( this );
    }

    /**
     * Null once detached.
     */
    public final OrderedNodeList getOwner()
    {
        return owner;
    }

    public final void detach()
    {
        owner = null;
    }

    public final int getRank()
    {
        return owner != null ? position : -1;
    }

    public final boolean isSameAs( Rankable other )
    {
        return this == other;
    }
}

package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An ordered list of items that can tell the predecessor and successor
 * of each of its items.
 * 
 *
 */
public final class OrderedNodeList
{
    /**
     * items keeps the order and itemSet serves the duplicate check. indexMap is a position cache
     * dropped on every change.
     */
    private final List items;
    private final Set itemSet;
    /** caches the position of each item, built lazily by indexOf(...) */
    private Map indexMap;
    /** the owner of this list */
    private final Object owner;

    /**
     * Constructor.
     */
    public OrderedNodeList( Object owner )
    {
        this.items = new ArrayList();
        this.itemSet = new HashSet();
        Preconditions.requireNonNull( owner );
        this.owner = owner;
    }

    /**
     * 
     * @return object which owns this list, not null
     */
    public final Object getOwner()
    {
        return owner;
    }

    public final ListedItem first()
    {
        // An empty list has no first item and returns null.
        if( items.size() > 0 )
        {
        	return (ListedItem)items.get( 0 );
        }
        return null;
    }

    /**
     * Find out the predecessor of the given item.
     * 
     * @param refEntry not null, must be in the list. the reference
     * @return null or the found predecessor
     */
    public final ListedItem previous( ListedItem refEntry )
    {
        // An item not in the list already fails inside indexOf, on the null lookup.
        int idx = indexOf( refEntry );
        Preconditions.check( idx >= 0, "" );
        // The first item has no predecessor.
        if( idx == 0 )
        {
            return null;
        }
        else
        {
            return (ListedItem)items.get( idx - 1 );
        }
    }

    /**
     * Find out the successor of the given item.
     * 
     * @param refEntry not null, must be in the list. the reference item
     * @return null or the found successor item
     */
    public final ListedItem next( ListedItem refEntry )
    {
        int idx = indexOf( refEntry );
        Preconditions.check( idx >= 0, "" );
        // The last item has no successor.
        if( idx == items.size() - 1 )
        {
            return null;
        }
        else
        {
            return (ListedItem)items.get( idx + 1 );
        }
    }

    /**
     * Removes all items. Detaches the items from the ordered list.
     */
    public final void clear()
    {
        // Each item is detached before the collections are emptied.
        for( Iterator itemIt = items.iterator(); itemIt.hasNext(); )
        {
            ListedItem orderedEntry = (ListedItem)itemIt.next();
            orderedEntry.detach();
        }
        items.clear();
        itemSet.clear();
        indexMap = null;
    }

    /**
     * Adds the item at the end of the list.
     *
     * @param orderedEntry not null. the item to add
     * @return the position of the added item
     */
    final int add( ListedItem orderedEntry )
    {
        Preconditions.check( !itemSet.contains( orderedEntry ), "" );
        // The cache is dropped so the appended item is indexed on the next lookup.
        indexMap = null;
        items.add( orderedEntry );
        itemSet.add( orderedEntry );
        // Returns the new position; the first add returns 0.
        return items.size() - 1;
    }

    /**
     * Figure out the position of an entry.
     * 
     * @param refEntry not null. 
     * @return the position of the entry
     */
    private int indexOf( ListedItem refEntry )
    {
        if( indexMap == null )
        {
            // The cache is rebuilt in one pass and later lookups are constant time. For example,
            // [a, b, c] maps a=0, b=1, c=2.
            indexMap = new HashMap( items.size() );
            for( int n = 0; n < items.size(); ++n )
            {
                indexMap.put( items.get( n ), new Integer( n ) );
            }
        }
        Integer rv_indexOut = (Integer)indexMap.get( refEntry );
        return Preconditions.requireNonNull( rv_indexOut );
    }
}

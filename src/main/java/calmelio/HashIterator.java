package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator to iterate through the hash table.
 */
abstract class HashIterator implements Iterator
{
    /**
     * The current bucket index.
     */
    private int index;
    /**
     * The last returned entry.
     */
    private HashEntry currentEntry;
    /**
     * The next entry to return.
     */
    private HashEntry nextEntry;
    /**
     * The local copy of the count of expected modifications. It is used to
     * detect concurrent modifications.
     */
    private int expectedModCount;
    /**
     * The custom hash map to iterate over.
     */
    private CustomHashMap map;

    /**
     * Creates a new iterator over the given custom hash map.
     *
     * @param map The map instance over which we have to iterate.
     */
    private HashIterator(CustomHashMap map)
    {
        this.map = map;
        this.expectedModCount = CustomHashMap.getModCount(map);
        final HashEntry[] buckets = CustomHashMap.getBuckets(map);
        // Buckets are walked from the highest index down.
        int index = buckets.length;
        HashEntry nextEntry = null;
        // For an empty map the scan is skipped and hasNext is false at once.
        if (CustomHashMap.getCount(map) != 0)
        {
            // This stops at the last non-empty bucket, whose index is kept for the next step.
            while (index > 0 && (nextEntry = buckets[--index]) == null)
            {
            }
        } 
        this.nextEntry = nextEntry;
        this.index = index;
    }

    @Override
    public boolean hasNext()
    {
        return nextEntry != null;
    }

    /**
     * Retrieves the next entry that is stored in the hash map.
     *
     * @return The next node stored in the map.
     * @exception ConcurrentModificationException if the hash table has been
     *                concurrently modified.
     * @exception NoSuchElementException if there are no more elements to
     *                access.
     */
    protected final HashEntry nextNode()
    {
        // Any modification since creation, or since this iterator's own remove, fails here first.
        if (CustomHashMap.getModCount(map) != expectedModCount)
        {
            throw new ConcurrentModificationException();
        }
        final HashEntry n;
        if ((n = this.nextEntry) == null)
        {
            throw new NoSuchElementException();
        }
        // The iterator finishes the current bucket's chain before moving to lower buckets.
        HashEntry next = HashEntry.getNext(n);
        // Continue with the next non-empty bucket.
        final HashEntry[] buckets = CustomHashMap.getBuckets(map);
        int nextIndex = this.index;
        while (next == null && nextIndex > 0)
        {
            next = buckets[--nextIndex];
        }
        this.index = nextIndex;
        this.nextEntry = next;
        // Remembered for remove and cleared there, so remove works at most once per next.
        this.currentEntry = n;
        return n;
    }

    public void remove()
    {
        if (currentEntry == null)
        {
            throw new IllegalStateException();
        }
        if (CustomHashMap.getModCount(map) != expectedModCount)
        {
            throw new ConcurrentModificationException();
        }
        Object key;
        key = HashEntry.getRawKey(currentEntry);
        currentEntry = null;
        // The stored masked key is passed on. The expected count is resynced afterwards so this
        // iterator's own change is not reported as concurrent.
        CustomHashMap.findEntryFor(map, key);
        expectedModCount = CustomHashMap.getModCount(map);
    }

    /**
     * Creates a new iterator over the given custom hash map.
     *
     * @param map The map instance over which we have to iterate.
     */
    HashIterator(CustomHashMap map, EmptyStub stub)
    {
        this(map);
    }
}

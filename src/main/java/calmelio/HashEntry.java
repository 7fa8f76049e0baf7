package calmelio;

import java.util.Map;

/**
 * This class represents a single mapping.
 */
final class HashEntry implements Map.Entry
{
    /**
     * The precomputed hash of the key.
     */
    private final int hash;
    /**
     * The key. It is held in a masked object reference.
     */
    private final Object key;
    /**
     * The mapped value.
     */
    private Object value;
    /**
     * The next entry in the bucket.
     */
    private HashEntry next;

    /**
     * Creates a new entry.
     *
     * @param hash This is hash of the key.
     * @param key This is the key.
     * @param value This is the value.
     * @param next This is the next entry.
     */
    private HashEntry(final int hash, final Object key, final Object value,
        final HashEntry next)
    {
        this.hash = hash;
        // The key is kept in its masked form. getKey converts it back through
        // CustomHashMap.unmaskNull, while getRawKey returns it as stored.
        this.key = key;
        this.value = value;
        this.next = next;
    }

    @Override
    public Object getKey()
    {
        return CustomHashMap.unmaskNull(key);
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    @Override
    public Object setValue(Object value)
    {
        // Follows the Map.Entry contract and returns the previous value, unlike setEntryValue.
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public String toString()
    {
        // Uses the unmasked key, so the text shows the key as callers see it.
        return new StringBuffer().append(getKey()).append("=").append(value)
            .toString();
    }

    static HashEntry getNext(HashEntry entry)
    {
        return entry.next;
    }

    static int getHash(HashEntry entry)
    {
        return entry.hash;
    }

    static Object getRawKey(HashEntry entry)
    {
        return entry.key;
    }

    static Object getEntryValue(HashEntry entry)
    {
        return entry.value;
    }

    static Object setEntryValue(HashEntry entry, Object value)
    {
        // Returns the new value, not the old one as setValue does.
        entry.value = value;
        return value;
    }

    HashEntry(int hash, Object key, Object value, HashEntry next,
        EmptyStub stub)
    {
        // The stub is ignored; it only gives this constructor a distinct signature.
        this(hash, key, value, next);
    }

    static HashEntry setNext(HashEntry entry, HashEntry next)
    {
        // Returns the new successor, so calls can be chained in an assignment.
        entry.next = next;
        return next;
    }
}

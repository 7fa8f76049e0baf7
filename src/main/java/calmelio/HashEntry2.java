package calmelio;

/**
 * Entry of a chained hash bucket. The hash and key are fixed, while the value and the next link
 * change only through the static accessors.
 */
final class HashEntry2 {
    private final int hash;
    private final Object key;
    private Object value;
    private HashEntry2 next;

    HashEntry2(
        int hash,
        Object key,
        Object value,
        HashEntry2 next) {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The key passes through IdentityHashSet.unmaskNull before printing, giving "key=value".
        buffer.append(IdentityHashSet.unmaskNull(key)).append("=");
        buffer.append(value);
        return buffer.toString();
    }

    static HashEntry2 getNext(HashEntry2 e) {
        return e.next;
    }

    static int getHash(HashEntry2 e) {
        return e.hash;
    }

    static Object getKey(HashEntry2 e) {
        return e.key;
    }

    static Object getValueOf(HashEntry2 e) {
        return e.value;
    }

    /**
     * Returns the new value, not the previous one.
     */
    static Object setValueOf(HashEntry2 e, Object v) {
        e.value = v;
        return v;
    }

    /**
     * Returns the new successor, not the previous one.
     */
    static HashEntry2 setNext(HashEntry2 e, HashEntry2 value) {
        e.next = value;
        return value;
    }
}

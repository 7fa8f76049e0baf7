/*
 * One link of a hash chain, holding a cached hash, a key, a replaceable value and the next entry.
 * Other code reads and relinks chains only through the static accessors; setValueOf and setNext
 * return the value they store. toString prints "key=value", with the key first passed through
 * IdentityHashSet.unmaskNull.
 */
package calmelio;

final class IdentitySetEntry {
    private final int hash;
    private final Object key;
    private Object value;
    private IdentitySetEntry next;

    IdentitySetEntry(
        int hash,
        Object key,
        Object value,
        IdentitySetEntry next) {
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
        buffer.append(IdentityHashSet.unmaskNull(key)).append("=");
        buffer.append(value);
        return buffer.toString();
    }

    static IdentitySetEntry getNext(IdentitySetEntry e) {
        return e.next;
    }

    static int getHash(IdentitySetEntry e) {
        return e.hash;
    }

    static Object getKey(IdentitySetEntry e) {
        return e.key;
    }

    static Object getValueOf(IdentitySetEntry e) {
        return e.value;
    }

    static Object setValueOf(IdentitySetEntry e, Object v) {
        e.value = v;
        return v;
    }

    /**
     * Returns the new successor rather than the old one, so the caller must read getNext first if
     * it still needs the old link.
     */
    static IdentitySetEntry setNext(IdentitySetEntry e, IdentitySetEntry successor) {
        e.next = successor;
        return successor;
    }
}

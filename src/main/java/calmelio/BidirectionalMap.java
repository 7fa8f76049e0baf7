/*
 * Keeps a map and its inverse in step, so each key has one value and each value leads back to one
 * key. put, remove and removeByValue change both HashMaps together. Reads, views, equality and
 * hashing use only the forward map. The views are unmodifiable, so every change has to go through
 * the methods here.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BidirectionalMap implements Map {
    private final Map forward;
    /**
     * Maps each value to its key, so containsValue and removeByValue need a lookup here rather
     * than a scan of forward.
     */
    private final Map inverse;

    public BidirectionalMap() {
        this.forward = new HashMap();
        this.inverse = new HashMap();
    }

    /**
     * Finds the key through inverse and removes the pair from both maps. It returns that key, or
     * null when the value is absent. The checks confirm that the two maps agreed on the pair.
     */
    public final Object removeByValue(Object value) {
        Preconditions.requireNonNull(value);

        final Object key = inverse.get(value);

        final Object oldValue = forward.remove(key);
        Preconditions.check(!inverse.containsKey(value) || value.equals(oldValue), "");

        final Object oldKey = inverse.remove(value);
        Preconditions.check(key == null || !forward.containsKey(key)
            || key.equals(oldKey), "");

        return oldKey;
    }

    public final int size() {
        return forward.size();
    }

    public final boolean isEmpty() {
        return forward.isEmpty();
    }

    public final boolean containsKey(Object key) {
        return forward.containsKey(key);
    }

    public final boolean containsValue(Object value) {
        return inverse.containsKey(value);
    }

    public final Object get(Object key) {
        return forward.get(key);
    }

    /**
     * Drops both stale pairs before adding the new one. With {A=X, B=Y}, put(A, Y) removes X from
     * inverse and B from forward, leaving only A=Y and Y=A. It returns X. Null keys and values
     * fail the checks.
     */
    public final Object put(Object key, Object value) {
        Preconditions.requireNonNull(key);
        Preconditions.requireNonNull(value);

        final Object oldValue = forward.get(key);
        final Object oldKey = inverse.get(value);

        inverse.remove(oldValue);
        forward.remove(oldKey);

        inverse.put(value, key);
        return forward.put(key, value);
    }

    /**
     * Clears inverse first, using the value found in forward, and then clears forward. An absent
     * key returns null and changes nothing.
     */
    public final Object remove(Object key) {
        Preconditions.requireNonNull(key);

        final Object value = forward.get(key);

        final Object oldKey = inverse.remove(value);
        Preconditions.check(!forward.containsKey(key) || key.equals(oldKey), "");

        final Object oldValue = forward.remove(key);
        Preconditions.check(value == null || !inverse.containsKey(value)
            || value.equals(oldValue), "");

        return oldValue;
    }

    /**
     * Goes through put pair by pair, so a later pair sharing a value with an earlier one displaces
     * it.
     */
    public final void putAll(Map t) {
        for (final Iterator i = t.keySet().iterator(); i.hasNext();) {
            final Object key = i.next();
            put(key, t.get(key));
        }
    }

    public final void clear() {
        forward.clear();
        inverse.clear();
    }

    public final Set keySet() {
        return Collections.unmodifiableSet(forward.keySet());
    }

    public final Collection values() {
        return Collections.unmodifiableCollection(forward.values());
    }

    public final Set entrySet() {
        return Collections.unmodifiableSet(forward.entrySet());
    }

    /**
     * Compares only the forward pairs, so this map equals a plain Map that has the same entries.
     */
    public final boolean equals(Object o) {
        return forward.equals(o);
    }

    public final int hashCode() {
        return forward.hashCode();
    }

    /**
     * Prints the forward map, then " --- ", then the inverse map, which makes it easy to see
     * whether they agree.
     */
    public final String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(forward.toString());
        sb.append(" --- ");
        sb.append(inverse.toString());
        return sb.toString();
    }
}

/*
 * Keeps values sorted by key. getLatest returns the value stored under the greatest key, e.g.
 * after set(1,"a") and set(3,"c") it gives "c".
 */
package calmelio;

import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedValueStore {

    private final SortedMap map = new TreeMap();

    /**
     * A null value removes the key rather than storing null, so after set(3,null) getLatest falls
     * back to "a". A null key is rejected.
     */
    public final void set(Comparable key, Object value) {
        Preconditions.requireNonNull(key);
        if (value != null) {
            this.map.put(key, value);
        } else {
            this.map.remove(key);
        }
    }

    /**
     * An empty store gives null, the same result a removed key leaves behind.
     */
    public final Object getLatest() {
        if (this.map.size() == 0) {
            return null;
        }
        Object latestKey = this.map.lastKey();
        return this.map.get(latestKey);
    }
}

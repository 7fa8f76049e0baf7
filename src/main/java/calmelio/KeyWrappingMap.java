/*
 * Map wrapper that puts every key inside an IdentityKey before get and put, so lookups follow the
 * wrapper's equals and hashCode rather than the key's own. keys unwraps each stored key into a new
 * set.
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KeyWrappingMap {

    private final Map map;

    public KeyWrappingMap() {
        this(new HashMap());
    }

    /**
     * The given map is kept as it is and not copied, so changes made through either reference are
     * visible to both.
     */
    public KeyWrappingMap(Map map) {
        this.map = map;
    }

    public final Object get(Object key) {
        return this.map.get(new IdentityKey(key));
    }

    public final void put(Object key, Object value) {
        this.map.put(new IdentityKey(key), value);
    }

    public final void clear() {
        this.map.clear();
    }

    /**
     * The returned HashSet is built fresh on each call and uses the unwrapped keys' own equality,
     * so two stored keys that are equal by equals end up as one entry.
     */
    public final Set keys() {
        Set keys = this.map.keySet();
        Set result = new HashSet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            IdentityKey wrapped = (IdentityKey) it.next();
            Object unwrapped = IdentityKey.unwrap(wrapped);
            result.add(unwrapped);
        }
        return result;
    }
}

/*
 * Maps a key to one or more values. The first value for a key is stored directly, and a second put
 * replaces it with a ValueSet. get hides this difference by always returning an unmodifiable set,
 * which is empty for an unknown key.
 */
package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Supports multiple values for a given key.
 */
public final class MultiValueMap {

  private final Map map;

  public MultiValueMap() {
    super();
    map = new HashMap();
  }

  /**
   * Returns true only if the value was not already stored for the key.
   */
  public final boolean put(final Object key, final Object value) {
    final Object valueSet = map.get(key);
    if (valueSet == null) {
      map.put(key, value);
      return true;
    } else if (valueSet instanceof ValueSet) {
      return ((ValueSet)valueSet).add(value);
    } else {
      // one value is registered for the key,
      // a second registration switches to a set.
      final ValueSet set = new ValueSet();
      set.add(valueSet);
      set.add(value);
      map.put(key, set);
      // For example, put(k, "a") twice leaves a one-element set under k, and the second call
      // returns false.
      if (!(valueSet.equals(value))) {
        return true;
      } else {
        return false;
      }
    }
  }

  public final boolean
  remove2(Object key, Object value)
  {
    final Object valueSet = map.get(key);
    if (valueSet == null) {
      return false;
    } else if (valueSet instanceof ValueSet) {
      // Removing the last value from a set keeps the key, with an empty set, so get then returns
      // an empty set.
      return ((ValueSet)valueSet).remove(value);
    } else {
      if (valueSet.equals(value)) {
        map.remove(key);
        return true;
      }
    }
    return false;
  }

  public final Set get(Object key) {
    final Object valueSet = map.get(key);
    if (valueSet == null) {
      return Collections.EMPTY_SET;
    }
    if (valueSet instanceof ValueSet) {
      return Collections.unmodifiableSet(((Set)valueSet));
    } else {
      // A single stored value is copied into a fresh set, so changes never reach the map.
      ValueSet single = new ValueSet();
      single.add(valueSet);
      return Collections.unmodifiableSet(single);
    }
  }

  public final Object removeAll(Object key) {
    // Returns the raw stored object, which is either the single value or the ValueSet, or null if
    // the key is absent.
    return this.map.remove(key);
  }

  public final Set keySet() {
    return this.map.keySet();
  }

  public final String toString() {
    return this.map.toString();
  }

}

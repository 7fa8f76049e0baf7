package calmelio;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Set view of the keys of a {@link CustomHashMap}, backed by the map.
 */
final class KeySetView extends AbstractSet {

    private CustomHashMap map;

    /**
     * Create a new set view, backed by the given map.
     */
    private KeySetView(CustomHashMap map) {
        this.map = map;
    }

    /**
     * Returns an iterator at the first element in this set, in iteration order
     * of the hash map backing this set.
     *
     * @return an iterator at the first element in this set
     */
    public Iterator iterator() {
        // Iteration follows the backing map's order.
        return new KeyIterator(map, null);
    }

    /**
     * Returns the number of elements in this set.
     *
     * @return the number of elements in this set
     */
    public int size() {
        // Reads the map's count on each call, so the size tracks later map changes.
        return CustomHashMap.getCount(map);
    }

    /**
     * Reports whether the specified object is contained by this set.
     *
     * @return <tt>true</tt> if <tt>o</tt> is an element in this set
     */
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    /**
     * Removes the specified element from this set.
     *
     * @param o the object to be removed
     *
     * @return <tt>true</tt> if <tt>o</tt> was an element in this set and has
     *         successfully been removed
     */
    public boolean remove(Object o) {
        return CustomHashMap.findEntryFor(map, o) != null;
    }

    /**
     * Clears the underlying map.
     */
    public void clear() {
        // Clearing the view empties the whole backing map.
        map.clear();
    }

    /**
     * The access argument is not used.
     */
    KeySetView(CustomHashMap map, EmptyStub access) {
        this(map);
    }
}
